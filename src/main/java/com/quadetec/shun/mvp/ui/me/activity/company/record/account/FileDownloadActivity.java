/*
 * Downloads one file, whose URL and name come from intent extras, into the app's cache directory
 * with okdownload, shows its progress, and then offers to open it in another app. After initData
 * reads the extras, it asks for storage permission. Once the permission is granted, initTask
 * builds the DownloadTask and initStatus asks okdownload whether that file is already complete,
 * which sets the button to download or open. Each button tap branches on mStatus. The download
 * listener updates mStatus, the progress bar and the button text as the download runs. The task
 * exists only after the permission is granted, so the other methods that use it run after that
 * point.
 */
package com.quadetec.shun.mvp.ui.me.activity.company.record.account;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.mvp.utils.PermissionUtil;
import com.quadetec.shun.R;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.app.utils.MapTable;

import java.io.File;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class FileDownloadActivity extends XActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.tv_button)
    TextView mTvButton;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.pb)
    ProgressBar mPb;
    @BindView(R.id.tv_file_name)
    TextView mTvFileName;

    /**
     * The empty defaults are replaced by getStringExtra, which gives null for a missing extra.
     * mFileName is used as the title, as the saved file name and for the MIME lookup in openFile.
     */
    private String mFileUrl = "";
    private String mFileName = "";
    /**
     * Stays null until the storage permission is granted, so onDestroy checks it before
     * cancelling.
     */
    private DownloadTask task;
    /**
     * Mirrors the download state and decides what a button tap does; initStatus and the listener
     * callbacks keep it in step with the button text.
     */
    private Status mStatus = Status.NO_DOWNLOAD;

    @Override
    public void initData(Bundle savedInstanceState) {
        //设置状态栏颜色为白色
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        //标题栏顶部增加与状态栏等高的外边距，用于适配不规则状态栏，如水滴屏
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.rl_title));
        //设置标题栏背景色，白色
        mRlTitle.setBackgroundResource(R.color.color_FFFFFF);

        Intent intent = getIntent();
        if (intent != null) {
            mFileUrl = intent.getStringExtra(RouterConstants.FileDownloadActivity_FileUrl);
            mFileName = intent.getStringExtra(RouterConstants.FileDownloadActivity_FileName);
        }
        mTvTitle.setText(mFileName);
        // The empty segment comes first, so the file name is the only red span.
        SpanUtils.with(mTvFileName)
                .append("").append(mFileName).setForegroundColor(getResources().getColor(R.color.bbl_EF0000))
                .create();

        ClickUtils.applyPressedViewScale(mTvButton);

        //申请读取文件权限
        requestLocation();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_file_download;
    }

    @Override
    public Object newP() {
        return null;
    }

    @OnClick({R.id.iv_back, R.id.tv_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_button:
                // DOWNLOADING has no case, so taps during a download do nothing.
                switch (mStatus) {
                    case NO_DOWNLOAD:
                        startTask();
                        break;
                    case COMPLETED:
                        openFile();
                        break;
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the download from calling back into this activity's views after it is
        // gone.
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * 申请存储权限
     */
    private void requestLocation() {
        // A plain denial asks again at once, so this repeats until the user grants the permission
        // or picks never-ask-again. The never-ask-again case shows a toast and closes the screen.
        PermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                //请求成功
                initTask();
                initStatus();
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissions) {
                //请求失败，继续请求
                requestLocation();
            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                //请求失败，并且不再询问
                ToastUtils.showShort("获取权限失败，需要进入设置页面打开该权限");
                Timber.e("获取权限失败，进入设置页面打开该权限");
                finish();
            }
        }, getRxPermissions(), this, PermissionConstants.getPermissions("STORAGE"));
    }

    /**
     * 初始化下载任务
     */
    private void initTask() {
        File parentFile = getParentFile();

        // In okdownload, passing false to setPassIfAlreadyCompleted means enqueue downloads the
        // file again even when a completed copy is recorded. The 16 ms minimum interval limits how
        // often progress callbacks arrive.
        task = new DownloadTask.Builder(mFileUrl, parentFile)
                .setFilename(mFileName)
                // the minimal interval millisecond for callback progress
                .setMinIntervalMillisCallbackProcess(16)
                // ignore the same task has already completed in the past.
                .setPassIfAlreadyCompleted(false)
                .build();
    }

    private void initStatus() {
        // Finds out whether okdownload already holds a completed copy of this URL, file name and
        // directory, so a finished file can be opened without downloading it again.
        StatusUtil.Status status = StatusUtil.getStatus(task);
        Timber.d(status.name());
        if (status == StatusUtil.Status.COMPLETED) {
            //完成
            calcProgressToView(1, 1);
            mTvButton.setText("打开");
            mStatus = Status.COMPLETED;
        } else {
            mStatus = Status.NO_DOWNLOAD;
            mTvButton.setText("下载");
        }

        mTvButton.setVisibility(View.VISIBLE);
    }

    /**
     * 开始下载
     */
    private void startTask() {
        // The tag is cleared again in taskEnd.
        task.setTag("mark-task-started");
        mStatus = Status.DOWNLOADING;

        task.enqueue(new DownloadListener4WithSpeed() {

            // Set in infoReady and then used by every progress call to turn byte offsets into a
            // percentage.
            private long totalLength;

            @Override
            public void taskStart(@NonNull DownloadTask task) {
                mTvButton.setText("正在下载...");
                mStatus = Status.DOWNLOADING;
                mPb.setVisibility(View.VISIBLE);
                Timber.d("taskStart");
            }


            @Override
            public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {
                Timber.d("connectStart");
            }

            @Override
            public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {
                Timber.d("connectEnd");
            }

            @Override
            public void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo info, boolean fromBreakpoint, @NonNull Listener4SpeedAssistExtend.Listener4SpeedModel model) {
                Timber.d("infoReady");
                // When a download resumes from a breakpoint, getTotalOffset is the byte count
                // already saved. For example, 400 of 1000 bytes shows the bar at 40% at once.
                totalLength = info.getTotalLength();
                calcProgressToView(info.getTotalOffset(), totalLength);
            }

            @Override
            public void progressBlock(@NonNull DownloadTask task, int blockIndex, long currentBlockOffset, @NonNull SpeedCalculator blockSpeed) {
                Timber.d("progressBlock");
            }

            @Override
            public void progress(@NonNull DownloadTask task, long currentOffset, @NonNull SpeedCalculator taskSpeed) {
                Timber.d("progress");
                calcProgressToView(currentOffset, totalLength);
            }

            @Override
            public void blockEnd(@NonNull DownloadTask task, int blockIndex, BlockInfo info, @NonNull SpeedCalculator blockSpeed) {
                Timber.d("blockEnd");
            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull SpeedCalculator taskSpeed) {
                Timber.d("taskEnd");
                mPb.setVisibility(View.GONE);
                task.setTag(null);
                // Any cause other than COMPLETED, such as an error or a cancel, resets the state
                // to NO_DOWNLOAD, so the next tap starts the download again.
                if (cause == EndCause.COMPLETED) {
                    mStatus = Status.COMPLETED;
                    mTvButton.setText("打开");
                } else {
                    mStatus = Status.NO_DOWNLOAD;
                    getvDelegate().toastShort("下载失败，请重新下载");
                    mTvButton.setText("重新下载");
                }
            }
        });
    }

    private File getParentFile() {
        // getExternalCacheDir returns null when external storage is unavailable, so the internal
        // cache directory is used instead.
        File externalSaveDir = context.getExternalCacheDir();
        if (externalSaveDir == null) {
            return context.getCacheDir();
        } else {
            return externalSaveDir;
        }
    }

    public void calcProgressToView(long offset, long total) {
        // The float cast avoids integer division. For example, offset 250 of total 1000 gives
        // 0.25, and a bar with a max of 100 shows 25. A total of 0 gives NaN or Infinity, and the
        // int cast turns those into 0 or Integer.MAX_VALUE.
        float percent = offset / (float) total;
        mPb.setProgress((int) (mPb.getMax() * percent));
    }




    /**
     * 调用第三方打开文件
     */
    private void openFile() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Uses the file path the task resolved from its parent directory and file name.
            File file = new File(task.getFile().getAbsolutePath());
            Uri uri = null;
            //7.0以下直接使用文件Uri，7.0及以上通过FileProvider授权读取
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                uri = Uri.fromFile(file);
            } else {
                //添加授权读取文件属性
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(context, "com.quadetec.shun.fileProvider", file);
            }
            //设置intent的data和Type属性。
            intent.setDataAndType(uri, MapTable.getMIMEType(mFileName));

            // Shows the app picker with the given title instead of opening a default app.
            Intent chooser = Intent.createChooser(intent, "请选择对应的软件打开该附件！");
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //跳转
            context.startActivity(chooser);
        } catch (android.content.ActivityNotFoundException ex) {
            // Reached when no activity can be started for the chooser intent.
            getvDelegate().toastShort("附件不能打开，请下载相关软件！");
        }
    }

    /**
     * Button states. DOWNLOADING blocks taps until taskEnd moves it to another state.
     */
    private enum Status {
        /**
         * 未下载
         */
        NO_DOWNLOAD,
        /**
         * 下载中
         */
        DOWNLOADING,
        /**
         * 下载完成
         */
        COMPLETED,
    }
}
