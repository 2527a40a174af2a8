/*
 * Lists a conference's live streams and filters them locally as the user searches. initData reads
 * the conference id, sets up the title bar and pinyin parser, sends one request for the list and
 * hooks up item clicks; the reply goes to a callback object built from this fragment. filterLives
 * matches each stream's title against the query and passes the result to the adapter, showing an
 * empty-state text when nothing matches.
 */
package cn.zenvinex.yiliaoq.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenvinex.yiliaoq.activity.NewMeetingActivity;
import cn.zenvinex.yiliaoq.adapter.LiveAdapter;
import cn.zenvinex.yiliaoq.base.NewBaseFragment;
import cn.zenvinex.yiliaoq.cda.R;
import cn.zenvinex.yiliaoq.domain.Live;
import cn.zenvinex.yiliaoq.domain.PostLive;
import cn.zenvinex.yiliaoq.net.ApiRequest;
import cn.zenvinex.yiliaoq.sortlistview.CharacterParser;
import cn.zenvinex.yiliaoq.sortlistview.PinyinComparator;

import java.util.ArrayList;
import java.util.List;

/*
 * 直播列表
 * 
 */
public class LivelistFragment extends NewBaseFragment{
    ListView liveList;
    RelativeLayout emptyLayout;
    TextView emptyText;
    EditText searchEdit;
    /**
     * Full stream list used as the source for filtering; filterLives never changes it.
     */
    List<Live> liveItems = new ArrayList<Live>();
    LiveAdapter liveAdapter;
    private String cid;

    /**
     * Never changed in this class, so each request sends an empty keyword.
     */
    private String keyword = "";
    View divider;//分割线
    LinearLayout searchLayout;//搜索框

    @SuppressLint("HandlerLeak")
    Handler handler = new LiveListHandler(this);
    private CharacterParser characterParser;
    private PinyinComparator sortHelper;//比较器

    /**
     * Only the conference id and keyword go into the request; the page argument is not sent.
     */
    private void loadLives(int page)
    {
        PostLive post = new PostLive();
        post.setCid(cid);
        post.setKeyword(keyword);

        ApiRequest request = new ApiRequest("http://www.congress-app.example/med/api/con/getlive", post, new LiveListCallback(this));
        request.execute();
    }

    /**
     * Matches by substring of cal.calTitle or by a pinyin prefix of it; an empty query hides the
     * empty text and restores the full list.
     */
    void filterLives(String sLives) {
    	List<Live> filterList = new ArrayList<Live>();
    	if(sLives.equals("") ||sLives ==""){
        	emptyText.setVisibility(View.GONE);
    	}
		   if (!TextUtils.isEmpty(sLives)) {
		    	filterList.clear();
			    for (Live sortModel : liveItems) {
			    	// Each stream must have a non-null cal with a non-null title.
			    	String name = sortModel.cal.calTitle;
			    		if (name.indexOf(sLives.toString()) != -1
			    				||characterParser.getPinyin(name).startsWith(sLives.toString())) {
			    			filterList.add(sortModel);
			    	 }
			    }
			    if(filterList!=null && filterList.size()>=1 ){
			    	emptyText.setVisibility(View.GONE);
			    }else{
			    	emptyText.setVisibility(View.VISIBLE);
			    }
		    } else {
		    	// The adapter then gets liveItems itself rather than a copy.
		    	filterList = liveItems;
		    }
		    liveAdapter.updateList(filterList);
	}
	
    @SuppressWarnings("deprecation")
	@Override
    @SuppressLint("InflateParams")
    protected View createView(LayoutInflater v)
    {
		View view = v.inflate(R.layout.fragment_livelist, null);
        liveList = (ListView) view.findViewById(R.id.lv_livelist);
        searchEdit = (EditText) view.findViewById(R.id.et_searchzhibo);

        emptyLayout = (RelativeLayout) view.findViewById(R.id.rl_null);
        // The empty layout starts hidden; nothing else in this class shows it again.
        emptyLayout.setVisibility(View.GONE);
        emptyText = (TextView) view.findViewById(R.id.zanwushuju);

        searchLayout = (LinearLayout) view.findViewById(R.id.ll_searchzhibo);

        divider = view.findViewById(R.id.vi_fen);

        return view;
    }

    @SuppressWarnings("deprecation")
	@Override
    protected void setupTitleBar()
    {
        ((NewMeetingActivity) activity).setTitle("会议直播");
        ((NewMeetingActivity) activity).getOptionButton().setVisibility(View.GONE);
        ((NewMeetingActivity) activity).setBackButton(R.drawable.fanhuijiantou, new LiveBackClickListener(this));
    }

    @SuppressWarnings("deprecation")
	@Override
    protected void initData(Bundle savedInstanceState)
    {
        // The conference id is read before loadLives, because the request needs it.
        cid = ((NewMeetingActivity) activity).getCid();

        // 设置界面
        setupTitleBar();
        
        characterParser = CharacterParser.getInstance();
        
        sortHelper = new PinyinComparator();
              
        // The list is requested only once, when the fragment is set up, and not on each resume.
        loadLives(0);
       
        liveList.setOnItemClickListener(new LiveItemClickListener(this));      
    }
}
