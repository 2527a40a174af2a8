/*
 * Applies the outcome of an article row's actions to that row's ArticleItemView. Message what 1
 * adds a praise, 2 removes the current user's praise, 3 appends a new comment, 4 removes a comment
 * by index, and 5 drops the whole article from the list of its host screen. The callbacks call
 * handleMessage directly, so each case runs at once on their thread and edits the view's
 * praiseCount, commentCount, praises and comments before binding them again. Counts and lists are
 * changed in separate steps, so both must always be updated through these cases.
 */
package cn.zenvinex.yiliaoq.article;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.MyApplication;
import cn.zenvinex.yiliaoq.activity.HomeActivity;
import cn.zenvinex.yiliaoq.activity.MyNewsActivity;
import cn.zenvinex.yiliaoq.base.BaseListAdapter;
import cn.zenvinex.yiliaoq.domain.CommentItem;
import cn.zenvinex.yiliaoq.domain.GetPostPraise;
import cn.zenvinex.yiliaoq.domain.NewsList;

import java.util.ArrayList;
import java.util.List;

class ArticleItemHandler extends Handler {

    final ArticleItemView owner;

    ArticleItemHandler(ArticleItemView owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // Shown first because the praise block may be hidden when the count was 0 before
                // this praise.
                this.owner.agreeLayout.setVisibility(View.VISIBLE);
                GetPostPraise bean = ((GetPostPraise) msg.obj);
                this.owner.praiseCount = this.owner.praiseCount + 1;
                // Keeps the server's id of the new praise as text; case 2 puts "0" back after a
                // removal.
                this.owner.article.aCurPraiseId = bean.praise.prsId + "";

                // Praises is an inner class, so an enclosing NewsList is made just to construct
                // it.
                NewsList newsList = new NewsList();
                NewsList.Praises praise = newsList.new Praises();
                praise.uId = bean.praise.prsUid;
                praise.uName = bean.praise.prsUName;
                // Inserted at index 0, so the newest praise is listed first and PraiseUser0Opener
                // opens this user.
                owner.praises.add(0, praise);

                owner.bindPraises(owner.praises);
                owner.praiseText.setText("取消赞");
                break;
            }
            case 2: {
                this.owner.praiseCount = this.owner.praiseCount - 1;

                NewsList newsList = new NewsList();
                NewsList.Praises toRemove = newsList.new Praises();

                // Scans the whole list and keeps the last entry whose uId, as a string, equals
                // currentUserId. If none matches, toRemove stays the new placeholder and the
                // remove below leaves the list unchanged.
                for (NewsList.Praises praise : this.owner.praises) {
                    if ((praise.uId + "").equals(owner.currentUserId)) {
                        toRemove = praise;
                    }
                }
                this.owner.article.aCurPraiseId = "0";
                this.owner.praises.remove(toRemove);
                Toast.makeText(MyApplication.getInstance().context, "取消成功！", Toast.LENGTH_SHORT).show();
                // At zero the block is hidden instead of binding an empty list; otherwise it is
                // bound again with the entry removed.
                if (this.owner.praiseCount == 0) {
                    this.owner.agreeLayout.setVisibility(View.GONE);
                } else {
                    this.owner.agreeLayout.setVisibility(View.VISIBLE);
                    this.owner.bindPraises(this.owner.praises);
                }
                this.owner.praiseText.setText("赞");
                break;
            }
            case 3: {
                // The count is tested before the increment, so only the first comment makes the
                // block visible.
                if (owner.commentCount == 0) {
                    this.owner.praiseListLayout.setVisibility(View.VISIBLE);
                }

                this.owner.commentCount = this.owner.commentCount + 1;
                CommentItem bean = (CommentItem) msg.obj;
                SharedPreferences preferences = MyApplication.getInstance().getPreferences();
                bean.comtUName = preferences.getString("Username", "");
                // currentUserId must be a numeric string here, or Integer.valueOf throws
                // NumberFormatException.
                bean.comtUid = Integer.valueOf(this.owner.currentUserId);
                bean.comtReplyUName = "";
                // The reply is filled with the local user name, user id and the text
                // PostClickListener kept, so the comment shows without a reload.
                bean.comtInfo = owner.pendingText;

                owner.comments.add(bean);
                owner.bindComments(owner.comments);
                break;
            }
            case 4: {
                // obj is the index into comments. Example: with commentCount 1 the only comment is
                // removed, the block is hidden without rebinding, and the count drops to 0.
                int position = (Integer) msg.obj;
                owner.comments.remove(position);
                if (owner.commentCount == 1) {
                    owner.praiseListLayout.setVisibility(View.GONE);
                } else {
                    owner.bindComments(owner.comments);
                }
                this.owner.commentCount = this.owner.commentCount - 1;
                break;
            }
            case 5: {
                List<NewsList.ArticleItem> list = new ArrayList<NewsList.ArticleItem>();
                BaseListAdapter<NewsList.ArticleItem> articleAdapter = null;
                // index picks the host screen: 1 for HomeActivity, 2 for MyNewsActivity, and the
                // context must be that activity. The article is removed from the host's list by
                // equals, and then that list's adapter redraws.
                if (owner.index == 1) {
                    list = ((HomeActivity) this.owner.context).articles;
                    articleAdapter = ((HomeActivity) this.owner.context).articleAdapter;
                } else if (owner.index == 2) {
                    list = ((MyNewsActivity) this.owner.context).articles;
                    articleAdapter = ((MyNewsActivity) this.owner.context).adapter;
                }
                list.remove(this.owner.article);
                articleAdapter.notifyDataSetChanged();
                break;
            }
            default:
                break;
        }
    }
}
