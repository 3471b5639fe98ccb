/*
 * Home screen of feature buttons, each opening another screen directly, after a confirmation
 * dialog, or through a helper dialog in AdverDialogUtil. bindView looks up the views and wires the
 * image-translation button at once; onLazyLoad wires the rest. The two camera buttons launch the
 * same capture screen through the host activity's startActivityForResult with codes 106 and 1066,
 * so results reach the activity. Both camera buttons first require
 * AdverDialogUtil.checkTokenStatus to pass and otherwise return without any feedback here.
 */
package com.fenriro.mytranslate;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.ellevan.englishstory.BaseFragment;
import com.galtefen.basemoudle.dialog.CommonDialog;
import com.galtefen.basemoudle.gdt.OnDialogOnclikListener;
import com.galtefen.basemoudle.gdt.UtilDialog;
import com.galtefen.basemoudle.util.LOG;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fenriro.mytranslate.dialog.AdverDialogUtil;
import com.fenriro.mytranslate.dialog.SureDialog;

public class HomeFragment extends BaseFragment {
    private Button wenzi;
    private Button paizhao;
    private Button instruction;
    private Button tu_pian_fan_yi;
    private Button yuyin;
    private Button more;
    private Button wenzishibie;
    private Button english_text;
    private Button love_words;
    private Button speak_setting;
    private Button tian_dog;
    private Button tupian_shibie;
    private Button trans_date;
    private FloatingActionButton fab;

    /**
     * BaseFragment inflates this layout; bindView then looks up views in it.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * onLazyLoad dereferences every field set here, so it must run after bindView or it would
     * throw a NullPointerException.
     */
    @Override
    protected void bindView(View view) {
        wenzi = view.findViewById(R.id.wenzi);
        paizhao = view.findViewById(R.id.paizhao);
        tu_pian_fan_yi = view.findViewById(R.id.tu_pian_fan_yi);
        tupian_shibie = view.findViewById(R.id.tupian_shibie);

        tu_pian_fan_yi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed token check ends the tap with nothing started; any message is left to
                // checkTokenStatus.
                if(!AdverDialogUtil.checkTokenStatus(getActivity())){
                    return;
                }
                Intent intent = new Intent(getActivity(), CameraActivity.class);
                // The capture screen writes the picture to the path from FileUtil.getSaveFile, and
                // ONLY_IMAGE is set to true for it.
                intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                        FileUtil.getSaveFile(getActivity()).getAbsolutePath());
                intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                        CameraActivity.CONTENT_TYPE_GENERAL);
                intent.putExtra("ONLY_IMAGE",true);
                // Started on the activity, not the fragment, so request code 106 arrives in the
                // activity's onActivityResult.
                getActivity().startActivityForResult(intent, 106);
            }
        });
        yuyin = view.findViewById(R.id.yuyin);
        more = view.findViewById(R.id.more);
        instruction = view.findViewById(R.id.instruction);
        wenzishibie = view.findViewById(R.id.wenzishibie);
        english_text = view.findViewById(R.id.english_text);
        love_words = view.findViewById(R.id.love_words);
        speak_setting = view.findViewById(R.id.speak_setting);
        tian_dog = view.findViewById(R.id.tian_dog);
        fab = view.findViewById(R.id.fab);
    }

    /**
     * Calling this again would replace each listener, since setOnClickListener keeps only the
     * latest one.
     */
    @Override
    protected void onLazyLoad() {
        //跳转更多界面
        more();
        //语音
        startSpeak();
        //文字翻译
        startWenzi();
        //英文语录
        readEnglishText();
        //跳转情话界面
        love_words();
        // 跳转天狗界面
        tianGou();
        //开始拍照
        startPaiZhao();
        //开始文字识别
        startWenzishibie();
        //应用市场评论
        jixu();
        //使用说明
        instruction();
        //播音设置
        speakSetting();
        //图片翻译,识别文字控制
        tupian_shibie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!AdverDialogUtil.checkTokenStatus(getActivity())){
                    return;
                }
                Intent intent = new Intent(getActivity(), CameraActivity.class);
                intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                        FileUtil.getSaveFile(getActivity()).getAbsolutePath());
                intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                        CameraActivity.CONTENT_TYPE_GENERAL);
                intent.putExtra("ONLY_IMAGE",true);
                LOG.e(">>>>>>>>>>>>>>>>>>>>>.  uuu   1066");
                // Same extras as the image-translation button; only the request code 1066 lets the
                // activity tell the two results apart.
                getActivity().startActivityForResult(intent,1066);
            }
        });
    }

    private void startSpeak() {
        yuyin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Opens TianDogActivity immediately, with no confirmation dialog.
     */
    private void tianGou() {
        tian_dog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),TianDogActivity.class));
            }
        });
    }


    private void speakSetting() {
        speak_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),SetSpeakActivity.class));
            }
        });
    }

    /**
     * Opens LoveActivity only when the user confirms in SureDialog; cancelling does nothing.
     */
    private void love_words() {
        love_words.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SureDialog.showSureDialog(getActivity(), new SureDialog.OnSelectedListener() {
                    @Override
                    public void ok() {
                        Intent intent = new Intent(getActivity(), LoveActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void cancle() {
                    }
                });
            }
        });
    }

    /**
     * The market URI carries this app's package name; if no installed app handles it,
     * startActivity throws and the catch shows a toast instead.
     */
    private void jixu() {
        /**
         * 跳转到应用市场评论
         */
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final CommonDialog dialog = new CommonDialog(getActivity());
                dialog.setTitle("温馨提示!")
                        .setMessage("正在更新中..."+"\n"
                                +"敬请期待，会添加很多功能进来哦"+"\n"
                                +"大家有想需要的功能，可以在手机应用市场评论留言哦！")
                        .setPositive("前往评论")
                        .setNegtive("下次再说")
                        .setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        // The dialog is dismissed before launching, so it is gone whether or not
                        // the market screen opens.
                        dialog.dismiss();
                        try{
                            Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }catch (Exception e){
                            Toast.makeText(getActivity(), "您的手机没有安装Android应用市场", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                    }
                }).show();
            }
        });
    }

    /**
     * Same confirm-then-open pattern as love_words, leading to EnglishTextActivity.
     */
    private void readEnglishText() {
        english_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SureDialog.showSureDialog(getActivity(), new SureDialog.OnSelectedListener() {
                    @Override
                    public void ok() {
                        Intent intent = new Intent(getActivity(), EnglishTextActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void cancle() {
                    }
                });
            }
        });
    }

    /**
     * All dialog and navigation logic for text recognition lives in
     * AdverDialogUtil.showWarningDialogWenZi.
     */
    private void startWenzishibie() {
        wenzishibie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdverDialogUtil.showWarningDialogWenZi(getActivity());
            }
        });
    }

    /**
     * A single-button dialog; both bottom callbacks only dismiss it.
     */
    private void instruction() {
        instruction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final CommonDialog dialog = new CommonDialog(getActivity());
                dialog.setPositive("确定");
                dialog
                        .setTitle("温馨提示！")
                        .setMessage(
                                "此软件完全免费,并且每个月定时更新，我们致力于打造一个强大无比的英文翻译APP，目前正在持续更新中,朋友们请耐心等候，谢谢大家的支持！")
                        .setSingle(true).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {

                                dialog.dismiss();
                            }

                            @Override
                            public void onNegtiveClick() {

                                dialog.dismiss();
                            }
                        }).show();
            }
        });
    }


    /**
     * Opens MoreActivity directly on each tap.
     */
    private void more() {
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),MoreActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * The fragment takes no arguments, so the bundle is ignored.
     */
    @Override
    public void initParmers(Bundle parms) {
    }

    /**
     * Delegates the camera flow for this button entirely to
     * AdverDialogUtil.showWarningDialogPaiZhao.
     */
    private void startPaiZhao() {
        paizhao.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdverDialogUtil.showWarningDialogPaiZhao(getActivity());
            }
        });
    }

    private void startWenzi() {
        wenzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel label comes first and the confirm label second; only confirm opens
                // FanYiActivity.
                UtilDialog.showWarningDialog(getActivity(), "取消", "确定", "确定要继续吗？", new
                        OnDialogOnclikListener() {
                            @Override
                            protected void confirm() {
                                Intent intent = new Intent(getActivity(),FanYiActivity.class);
                                startActivity(intent);
                            }
                        });
            }
        });
    }
}
