/*
 * Builds a non-cancelable dialog whose whole behavior is wired in the constructor from the two
 * signature keys and the student id it receives. The signed flag is computed once and decides both
 * the sign button's label and whether submit is allowed. Signatures made after the dialog opens
 * reach it only through a freshly constructed dialog. Submit posts the three values plus a
 * timestamp and closes the dialog only when the server reports success.
 */
package com.example.totomohiro.hnstudy.ui.my.apply;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.glide.ShowImageUtils;
import com.example.totomohiro.hnstudy.ui.my.apply.autograph.AutographActivity;
import com.yz.base.dialog.BaseDialog;
import com.yz.base.util.ToastUtil;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.callback.NetWorkCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The student declaration shown while no declarant is saved. "去签字" opens the signature screen
 * for the activity (request 100, the result lands in ApplyStudentActivity); once both signatures
 * are there, "提交" saves them as declarant/declarantEn with today's date.
 */
public class DeclareAgreementDialog extends BaseDialog {

    public DeclareAgreementDialog(AppCompatActivity activity, String nameImg, String nameEnImg, String studentId) {
        super(activity, R.layout.dialog_declare_agreement);
        setWidth(0.9);
        // Back presses and outside taps do not close it. Only the close icon, the sign button or a
        // successful submit dismiss it.
        setCancelable(false);
        // Both keys must be non-empty. With only one signature present, neither image is shown and
        // submit is refused.
        boolean signed = !TextUtils.isEmpty(nameImg) && !TextUtils.isEmpty(nameEnImg);
        if (signed) {
            ShowImageUtils.showImageView(activity, nameImg, findViewById(R.id.iv_name_img));
            ShowImageUtils.showImageView(activity, nameEnImg, findViewById(R.id.iv_name_en_img));
        }
        TextView tvSign = findViewById(R.id.tv_sign);
        tvSign.setText(signed ? "重新签字" : "去签字");
        tvSign.setOnClickListener(v -> {
            // The dialog is dismissed before the signature screen starts. The result returns to
            // the activity, and this dialog keeps no reference through which it could see the new
            // keys.
            dismiss();
            activity.startActivityForResult(new Intent(activity, AutographActivity.class), 100);
        });
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.bt_submit).setOnClickListener(v -> {
            if (!signed) {
                ToastUtil.show("请先签字");
                return;
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("studentId", studentId);
                jsonObject.put("declarant", nameImg);
                jsonObject.put("declarantEn", nameEnImg);
                // statementDate is epoch milliseconds from the device clock, not a formatted date.
                jsonObject.put("statementDate", System.currentTimeMillis());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            NetWorkRequest.getInstance().postJson("https://service.example/haip-biz/student/update", jsonObject, new NetWorkCallBack<String>() {
                @Override
                public void onSuccess(NetWorkBody<String> body) {
                    ToastUtil.show(body.getMessage());
                    // Only success closes the dialog. On error it stays open showing the server's
                    // message, and submit can be pressed again.
                    dismiss();
                }

                @Override
                public void onError(NetWorkBody<String> body) {
                    ToastUtil.show(body.getMessage());
                }
            });
        });
    }
}
