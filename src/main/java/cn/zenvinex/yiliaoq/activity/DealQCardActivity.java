/*
 * Handles VIEW intents for deep links by reading the first query parameter's name and value from
 * the URI. A user-id parameter opens MyCardActivity with that uid, and a conference-id parameter
 * opens NewMeetingActivity with Flag "1" and the cid; in both cases this activity then finishes.
 */
package cn.zenvinex.yiliaoq.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.zenvinex.yiliaoq.base.BaseActivity;

public class DealQCardActivity extends BaseActivity {

	@Override
	protected void initViews() {
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		String action = intent.getAction();
		if(action != null||!TextUtils.isEmpty(action)){    
		    if(Intent.ACTION_VIEW.equals(action)){        
		        Uri uri = intent.getData();    
		        Intent intent2=new Intent();
		        if(uri != null){            
		            // the link carries a single "name=value" query parameter; a link without one opens nothing
		            String str=uri.toString();   
		            // Only the text from the first '?' to the next '=' is taken as the name, and
		            // everything after that '=' is the value; for example, "?zenvinex_uid=42"
		            // gives "zenvinex_uid" and "42", while "?a=1&b=2" gives the value "1&b=2".
		            int equals = str.indexOf("=", str.indexOf("?")+1);
		            String param = equals < 0 ? "" : str.substring(str.indexOf("?")+1,equals);
		            String value =str.substring(equals+1);
		            if("zenvinex_uid".equals(param)){
		            	intent2.setClass(this, MyCardActivity.class);
		                intent2.putExtra("uid", value);
		                intent2.putExtra("name", "");
		                startActivity(intent2);
		                finish();
		            }else if("zenvinex_cid".equals(param)){
		            	intent2.setClass(this, NewMeetingActivity.class);
		            	intent2.putExtra("Flag", "1");
		            	intent2.putExtra("cid", value);
		                startActivity(intent2);
		                finish();
		            }else if("zenvinex_ldid".equals(param)){
		            	
		            }
		        }    
		    }
		} 
	}

}
