/*
 * Shows one story's title, English text, Chinese text, editor note and image, with back,
 * share-as-text and feedback actions, and keeps a per-day counter in SPUtil. The story comes from
 * the static dataDTO captured when the instance is built, or from Gson JSON in the saved state
 * when the activity is recreated. onSaveInstanceState writes that JSON back. onCreate updates
 * LOOK_STORY_NUM through getNum, which resets the counter when the calendar day changes.
 */
package com.ellevan.englishstory;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galtefen.basemoudle.base.BaseSplashActivity;
import com.galtefen.basemoudle.util.SPUtil;
import com.galtefen.basemoudle.util.Titlebar;
import com.galtefen.basemoudle.util.ToastUtil;
import com.luck.picture.lib.immersive.LightStatusBarUtils;
import com.ellevan.englishstory.bean.StoryBean;
import com.ellevan.englishstory.util.GlideUtils;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;

public  class EnglishStoryDetailActivity extends FragmentActivity {


    /**
     * Callers put the story here before starting this activity. It is cleared in onPause when
     * finishing, so each screen keeps its own story, saved with its state for a recreation.
     */
    public static  StoryBean.DataDTO dataDTO;
    /**
     * The initializer reads the static field when the instance is constructed, before onCreate, so
     * later changes to dataDTO do not affect this screen.
     */
    StoryBean.DataDTO story = dataDTO;
    View back_btn,tv_feedback,tv_share;
    TextView tv_title, tv_content, tv_contentCn, tv_editorNote;
    RecyclerView rc_words;
    ImageView iv_img;
    /**
     * These are the SPUtil keys for the counter and for the last day it was reset.
     */
    public static String LOOK_STORY_NUM="LOOK_STORY_NUM";
    public static String OLD_TIME="old_time";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the saved JSON replaces the captured reference, and the "story" key must
        // match onSaveInstanceState.
        if (savedInstanceState != null) {
            story = new Gson().fromJson(savedInstanceState.getString("story"), StoryBean.DataDTO.class);
        }
        setContentView(R.layout.activity_english_detail_layout);
        Titlebar.initTitleBar(this);

        LightStatusBarUtils.setLightStatusBar(this, false, false,
                true, true);
        back_btn = findViewById(R.id.back_btn);
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        tv_contentCn = findViewById(R.id.tv_contentCn);
        tv_editorNote = findViewById(R.id.tv_editorNote);
        rc_words = findViewById(R.id.rc_words);
        iv_img = findViewById(R.id.iv_img);
        tv_feedback = findViewById(R.id.tv_feedback);
        tv_share = findViewById(R.id.tv_share);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // story must be set by this point, either from dataDTO or from the restored JSON.
        tv_title.setText(story.title);
        tv_content.setText(story.content);
        tv_contentCn.setText(story.contentCn);
        tv_editorNote.setText(story.editorNote);
        GlideUtils.loadImageView(this, story.imageUrl, iv_img);


        tv_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The boolean result of joinQQGroup is ignored here, because failure is already
                // reported by its toast.
                joinQQGroup("YOUR_QQ_GROUP_KEY");
            }
        });
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The four fields are joined with newlines, and string concatenation turns any
                // null field into the text "null".
                String shareText =
                        story.title+"\n"+
                                story.content+"\n"+
                                story.contentCn+"\n"+
                                story.editorNote;
                //分享文字
                Intent textIntent = new Intent(Intent.ACTION_SEND);
                textIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                textIntent.setType("text/plain");
                EnglishStoryDetailActivity.this.startActivity(Intent.createChooser(textIntent,"英文翻译"));
            }
        });
        // When the flag is false the counter is stored as 1. Otherwise it is stored as one less
        // than getNum. For example, a stored 5 on the same day becomes 4, and on a new day getNum
        // resets to 1 so 0 is stored.
        if (!BaseSplashActivity.isApplyQuanXian){
            SPUtil.put(LOOK_STORY_NUM,1);
        }else {
            int n = getNum() - 1;
            SPUtil.put(LOOK_STORY_NUM,n);
        }

    }

  /**
   * When the flag is false this returns 10000 without reading or writing storage.
   */
  public static int  getNum(){
      if (!BaseSplashActivity.isApplyQuanXian){
         return 10000;
      }

        // The date is formatted to day precision in the default time zone, so the comparison below
        // changes only once per calendar day.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");

        String time = simpleDateFormat.format(new Date(System.currentTimeMillis()));

        String old_time=(String) SPUtil.get(OLD_TIME,"");
        // On the first run only the date is recorded, and the counter keeps its stored value.
        if (old_time.equals("")){
            SPUtil.put(OLD_TIME,time);
        }else {
            if (!time.equals(old_time)){
                SPUtil.put(OLD_TIME,time);
                SPUtil.put(LOOK_STORY_NUM,1);
            }

        }
        // The stored value is cast to int, with 1 as the default when nothing has been stored yet.
        return   (int)SPUtil.get(LOOK_STORY_NUM,1);
    }






    /****************
     *
     * 发起添加群流程。
     *
     * @param key 由官网生成的key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     ******************/
    public  boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        // The key is appended unencoded to the end of a fixed URI prefix.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            // startActivity throws when no installed app handles this URI, and the catch then
            // shows a toast and returns false.
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            ToastUtil.toastCenter(EnglishStoryDetailActivity.this,"请先安装手机QQ哦");
            return false;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The story is saved as a JSON string so onCreate can rebuild it without the static field.
        outState.putString("story", new Gson().toJson(story));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(isFinishing()){

           dataDTO=null;
        }
    }




}
