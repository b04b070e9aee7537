/*
 * Collects two finger-drawn signatures, renders each pad to a white-backed PNG in the cache
 * directory and uploads them in sequence. The English upload starts only after the Chinese one
 * returns its key. The type extra read in getBundle then decides whether the key pair goes back to
 * the caller or is posted to a student record. One progress dialog spans the whole chain. It is
 * shown before the first upload and dismissed on every ending, whether a file write, an upload or
 * the final post succeeds or fails.
 */
package com.example.totomohiro.hnstudy.ui.my.apply.autograph;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.example.totomohiro.hnstudy.R;
import com.yz.base.BaseActivity;
import com.yz.base.dialog.ProgressLoadingDialog;
import com.yz.base.util.ToastUtil;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.callback.NetWorkCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签名: the Chinese and the English signature are drawn on two pads and uploaded as PNGs. Without
 * a "type" extra the two upload keys go back to the caller (result code 200, extra "nameImg" =
 * "cn,en"). Type 1 (declaration signed from the web, QR scan) saves them as the declarant of the
 * "studentId" extra; type 2 (contract from the web) and type 3 (contract in the app) sign the
 * electronic contract.
 */
public class AutographActivity extends BaseActivity implements View.OnClickListener {
    /**
     * One pad per language. Both must hold strokes before submit starts any upload.
     */
    private SignView signCn, signEn;
    private int type;
    private String studentId;
    /**
     * Shown once in onClick and closed by whichever step ends the upload chain.
     */
    private ProgressLoadingDialog dialog;

    @Override
    protected void getBundle(Intent intent) {
        // Defaults to 0 when the extra is missing, which selects the return-to-caller path in
        // onSigned. studentId may then be null, and only the type 1 branch reads it.
        type = intent.getIntExtra("type", 0);
        studentId = intent.getStringExtra("studentId");
    }

    @Override
    protected String setTitle() {
        return "签名";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_autograph;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        dialog = new ProgressLoadingDialog(activity, "正在上传");
        signCn = findViewById(R.id.sign_cn);
        signEn = findViewById(R.id.sign_en);
        findViewById(R.id.tv_clear_cn).setOnClickListener(this);
        findViewById(R.id.tv_clear_en).setOnClickListener(this);
        findViewById(R.id.bt_submit).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_clear_cn) {
            signCn.clear();
        } else if (id == R.id.tv_clear_en) {
            signEn.clear();
        } else if (id == R.id.bt_submit) {
            // The Chinese pad is checked first, so with both pads empty only the Chinese prompt is
            // shown.
            if (signCn.isEmpty()) {
                ToastUtil.show("请签写中文签名");
            } else if (signEn.isEmpty()) {
                ToastUtil.show("请签写英文签名");
            } else {
                dialog.show();
                // The English pad is written and sent only from inside the Chinese upload's
                // success continuation, and onSigned then receives both keys in cn, en order. If
                // either step fails the chain stops there and nothing further runs.
                upload(signCn, "sign_cn.png", cn -> upload(signEn, "sign_en.png", en -> onSigned(cn, en)));
            }
        }
    }

    /**
     * A one-method continuation called with the uploaded file's key, which is the data field of
     * the upload reply.
     */
    private interface OnUploaded {
        void onUploaded(String key);
    }

    private void upload(SignView signView, String name, OnUploaded next) {
        // Fixed names in the cache directory, so each submit overwrites the files from the
        // previous attempt. The two pads use different names and never share a file.
        File file = new File(getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // For PNG, which is lossless, Android ignores the quality value of 100.
            signView.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            dialog.dismiss();
            ToastUtil.show(getString(R.string.upImgError));
            return;
        }
        NetWorkRequest.getInstance().upload("https://upload.example/upload", file, new NetWorkCallBack<String>() {
            @Override
            public void onSuccess(NetWorkBody<String> body) {
                // The reply's data is taken as the file key and handed to the next step untouched.
                next.onUploaded(body.getData());
            }

            @Override
            public void onError(NetWorkBody<String> body) {
                dialog.dismiss();
                ToastUtil.show(getString(R.string.upImgError));
            }
        });
    }

    private void onSigned(String cn, String en) {
        if (type == 0) {
            dialog.dismiss();
            // The keys are joined with a comma, so keys k1 and k2 become "k1,k2". Result code 200
            // is not Activity.RESULT_OK, which is -1, so a caller has to test for 200.
            setResult(200, new Intent().putExtra("nameImg", cn + "," + en));
            finish();
            return;
        }
        JSONObject jsonObject = new JSONObject();
        String url;
        try {
            if (type == 1) {
                url = "https://service.example/haip-biz/student/update";
                jsonObject.put("studentId", studentId);
                jsonObject.put("declarant", cn);
                jsonObject.put("declarantEn", en);
            } else {
                url = "https://service.example/haip-biz/student/contractSign";
                jsonObject.put("contractSign", cn);
                jsonObject.put("contractSignEn", en);
            }
        } catch (JSONException e) {
            // If building the body fails, the progress dialog closes and the screen stays open
            // with no message.
            dialog.dismiss();
            return;
        }
        NetWorkRequest.getInstance().postJson(url, jsonObject, new NetWorkCallBack<String>() {
            @Override
            public void onSuccess(NetWorkBody<String> body) {
                dialog.dismiss();
                ToastUtil.show(body.getMessage());
                // The screen finishes without setResult, so for any non-zero type the caller
                // receives the default canceled result.
                finish();
            }

            @Override
            public void onError(NetWorkBody<String> body) {
                dialog.dismiss();
                // On error the screen stays open with both pads intact, and a new submit uploads
                // both images again.
                ToastUtil.show(body.getMessage());
            }
        });
    }

    /**
     * A pad that keeps the strokes drawn on it with a finger.
     */
    public static class SignView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * A single Path holds every stroke. Each ACTION_DOWN starts a new subpath with moveTo, so
         * separate strokes are not joined and no list of strokes is needed.
         */
        private final Path path = new Path();

        public SignView(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            // The stroke width is 4 dp converted to pixels by screen density, for example 12 px at
            // density 3.
            paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // ACTION_UP and other actions add nothing to the path. Returning true, including for
            // ACTION_DOWN, keeps the gesture's later move events coming to this view.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                path.moveTo(event.getX(), event.getY());
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                path.lineTo(event.getX(), event.getY());
            }
            invalidate();
            return true;
        }

        boolean isEmpty() {
            return path.isEmpty();
        }

        void clear() {
            path.reset();
            invalidate();
        }

        Bitmap getBitmap() {
            // Width and height are clamped to at least 1 because createBitmap throws for a zero
            // size, which getWidth and getHeight report before the first layout.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            // draw runs the view's background and onDraw onto this canvas, so the bitmap holds the
            // strokes over the white fill.
            draw(canvas);
            return bitmap;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawPath(path, paint);
        }
    }
}
