/*
 * Gates entry to the app behind a locally stored user record: onResume reads the saved user and
 * the lock setting, then either goes straight to MainActivity or leaves this screen in
 * initialization mode or pin login mode. The submit button creates a new user when the screen is
 * initializing, when no user exists, or when the saved user is a guest. Otherwise it checks the
 * entered pin against the stored one. Every path to MainActivity first runs initSDK with the
 * user's name and then finishes this activity, so back navigation does not return here. The init
 * field and the visible texts carry the current mode between listeners.
 */
package cn.com.ixvolio.doraemon.view.index;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.com.ixvolio.cmsdk.base.CMSDK;
import cn.com.ixvolio.cmsdk.base.config.Cosign;
import cn.com.ixvolio.doraemon.App;
import cn.com.ixvolio.doraemon.BaseActivity;
import cn.com.ixvolio.doraemon.R;
import cn.com.ixvolio.doraemon.data.UserConfing;
import cn.com.ixvolio.doraemon.data.UserVo;
import cn.com.ixvolio.doraemon.utils.SignatureUtil;
import cn.com.ixvolio.doraemon.utils.SpUserUtil;
import cn.com.ixvolio.doraemon.utils.StringUtils;
import cn.com.ixvolio.doraemon.utils.ToastUtil;
import cn.com.ixvolio.doraemon.weiget.dialog.TipDialog;

import java.util.UUID;

public class LoginActivity extends BaseActivity {

    private EditText etPin;
    private Button btnSumbit;
    private AppCompatTextView forget_pin;
    private LinearLayoutCompat skipInit;
    private LinearLayoutCompat guessInit;
    private UserVo userVo;
    private TextView loginTipTv;
    /**
     * True while the user has chosen to re-initialize after forgetting the pin. It makes submit
     * create a new user even though one is stored, and the forget link sets it back to false.
     */
    private boolean init = false;
    private UserConfing userConfing;

    @Override
    protected int setlayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        // The lock setting is read once here, while the user record is re-read on every onResume.
        userConfing = SpUserUtil.getInstance().getUserConfig();
        etPin = findViewById(R.id.smscode);
        btnSumbit = findViewById(R.id.sumbit);
        skipInit = findViewById(R.id.skip_init);
        guessInit = findViewById(R.id.guessin);
        loginTipTv = findViewById(R.id.login_tip);
        forget_pin = findViewById(R.id.forget_pin);

        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-read on each resume so that a user saved earlier is seen. Submit uses this field to
        // choose between init and login.
        userVo = SpUserUtil.getInstance().getUser();

        // 退出登录的标志
        Bundle extras = getIntent().getExtras();
        // Arriving from MainActivity's logout (extra from=exit) always shows login mode and skips
        // the guest and lock checks below, so a stored non-guest user must enter the pin. The
        // visibility of forget_pin is left as it was.
        if (extras != null) {
            String from = extras.getString("from");
            if ("exit".equals(from)) {

                loginTipTv.setText("口令登录");
                skipInit.setVisibility(View.GONE);
                return;
            }

        }

        // 第一次使用
        if (userVo == null) {
            // With no saved user the screen enters initialization mode. It shows the skip option,
            // which creates a guest, and hides the forget link because there is no pin to forget.
            loginTipTv.setText("口令初始化");
            skipInit.setVisibility(View.VISIBLE);
            forget_pin.setVisibility(View.GONE);
            return;
        }

        // 如果是游客，则直接登录
        if (userVo.isGuest()){
            initSDK(userVo.getName());
            startActivity(new Intent(LoginActivity.this, MainActivity.class));
            finish();
            return;
        }

        // 未锁定，则直接进入app
        if (!userConfing.isLocked()) {
            initSDK(userVo.getName());
            startActivity(new Intent(LoginActivity.this, MainActivity.class));
            finish();
            return;
        }

        // 已锁定，显示登录窗口
        loginTipTv.setText("口令登录");
        skipInit.setVisibility(View.GONE);
        forget_pin.setVisibility(View.VISIBLE);

    }

    /**
     * CMSDK is initialized with the user's name. Co-signing is enabled only if a configuration was
     * saved; when none was saved, that step is skipped.
     */
    private void initSDK(String name) {
        //用户登录后在执行cmsdk的初始化方法
        CMSDK.init(App.getInstance(), name);
        Cosign cosign = SpUserUtil.getInstance().getConsignConfig();
        if (cosign != null) {
            CMSDK.getInstance().enableCosign(cosign);
        }
    }

    private void setListeners() {
        btnSumbit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh 32-character hex name (a UUID without its four hyphens) is made on every
                // tap, but it is used only when a new user is created.
                String name = UUID.randomUUID().toString().replace("-","");
                String pin = etPin.getText().toString().trim();

                // Because of the trim above, whitespace-only input is rejected as empty.
                if (TextUtils.isEmpty(pin)) {
                    ToastUtil.showBottomToast(LoginActivity.this, "请输入口令！");
                    return;
                }

                // Guest records have no pin, so a guest is re-initialized instead of being
                // checked. The same happens when no user exists or when re-initialization was
                // chosen.
                if (init || userVo == null || userVo.isGuest()) {
                    init(name, pin);
                } else login(pin);

            }
        });

        // 跳过注册
        guessInit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null name and pin make init store a guest user.
                init(null, null);
            }
        });

        // 忘记口令
        forget_pin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 如果是初始化状态，则回到登录状态
                if (init) {

                    loginTipTv.setText("口令登陆");
                    skipInit.setVisibility(View.GONE);
                    init = false;
                    forget_pin.setText("忘记口令？");
                } else showDeleteDialog();
            }
        });

    }

    /**
     * Confirming only switches the screen to init mode. The stored user is replaced later, when a
     * non-empty pin is submitted.
     */
    private void showDeleteDialog() {
        TipDialog tipDialog = new TipDialog();
        tipDialog.setTipText("忘记密码，需要重新进行初始化");
        tipDialog.setOnOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();

                loginTipTv.setText("口令初始化");
                skipInit.setVisibility(View.VISIBLE);
                init = true;
                forget_pin.setText("返回登陆");
            }
        });
        tipDialog.show(getSupportFragmentManager(), "");
    }


    private void login(String pin) {
        // The stored pin holds the getSM3Str result of the original pin, so the entry is
        // transformed the same way and the two are compared as strings.
        boolean flag = SignatureUtil.getSM3Str(pin).equals(userVo.getPin());
        if (!flag) {
            ToastUtil.showBottomToast(this, "口令不正确");
            return;
        }
        initSDK(userVo.getName());
        startActivity(new Intent(LoginActivity.this, MainActivity.class));
        finish();
    }

    private void init(String name, String pin) {
        // A local record, separate from the userVo field, is built and saved. It replaces whatever
        // user was stored before.
        UserVo userVo = new UserVo();

        // 跳过注册
        if (StringUtils.isEmpty(name) || StringUtils.isEmpty(pin)) {
            userVo.setGuest(true);
            userVo.setName("user");
        } else {
            userVo.setGuest(false);
            userVo.setName(name);
            userVo.setPin(SignatureUtil.getSM3Str(pin));
        }

        // The SDK is initialized before the record is saved, and both happen before MainActivity
        // reads the user in its onResume.
        initSDK(userVo.getName());
        SpUserUtil.getInstance().saveUser(userVo);

        startActivity(new Intent(LoginActivity.this, MainActivity.class));
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
