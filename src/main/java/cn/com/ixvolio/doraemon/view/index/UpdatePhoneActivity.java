/*
 * Shows the stored account's name and a label for whether it is a guest, and offers two actions on
 * that stored account. Logging out asks for confirmation, clears the stored user and opens the
 * login screen in a fresh task. Changing the PIN opens a dialog that compares the typed old PIN's
 * SM3 digest with the stored one, then saves the new digest. Both actions read and write the same
 * SpUserUtil singleton, so a change made here is seen by every later read of the stored user.
 */
package cn.com.ixvolio.doraemon.view.index;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.ixvolio.cmsdk.common.dialog.UpdatePinDialog;
import cn.com.ixvolio.doraemon.BaseActivity;
import cn.com.ixvolio.doraemon.R;
import cn.com.ixvolio.doraemon.data.UserVo;
import cn.com.ixvolio.doraemon.utils.SignatureUtil;
import cn.com.ixvolio.doraemon.utils.SpUserUtil;
import cn.com.ixvolio.doraemon.weiget.dialog.TipDialog;

/**
 * 账户信息
 */
public class UpdatePhoneActivity extends BaseActivity {

    private TextView etAccount;
    private TextView etUserType;
    private Button btnSumbit;
    private Button btnUpdatePin;


    @Override
    protected int setlayout() {
        return R.layout.activity_update_phone;
    }

    @Override
    protected void initViews() {
        etAccount = findViewById(R.id.phones);
        etUserType = findViewById(R.id.user_type);
        btnSumbit = findViewById(R.id.sumbit);
        btnUpdatePin = findViewById(R.id.update_pin);
        setListeners();
        // When no user is stored, both text views keep whatever text the layout gives them.
        UserVo userVo = SpUserUtil.getInstance().getUser();
        if (userVo != null) {
            etAccount.setText(userVo.getName());
            // Only the guest flag picks the label: guests get one fixed string and every other
            // user gets the other.
            if (userVo.isGuest()) {
                etUserType.setText("游客");
            } else {
                etUserType.setText("认证用户");
            }
        }
    }

    private void setListeners() {
        btnSumbit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTipDialog();
            }
        });
        btnUpdatePin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updatePin();
            }
        });
    }

    /**
     * 二次确认是否退出登录
     */
    private void showTipDialog() {
        TipDialog tipDialog = new TipDialog();
        tipDialog.setTipText("将清除当前账户信息，是否继续？");
        tipDialog.setOnOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the account data is cleared and the activity
                // finishes, so it is not left attached to a finishing activity.
                tipDialog.dismiss();
                SpUserUtil.getInstance().clear();
                // A new task: the main screen of the cleared account must not stay behind login.
                Intent intent = new Intent(UpdatePhoneActivity.this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
        // The fragment tag is empty, so this dialog cannot later be looked up by tag.
        tipDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * 修改口令
     */
    private void updatePin() {
        UpdatePinDialog updatePinDialog = new UpdatePinDialog();
        updatePinDialog.setTitle("修改口令");
        updatePinDialog.show(getSupportFragmentManager(), "", new UpdatePinDialog.OnItemClickListener() {

            @Override
            public void onInput(String oldPin, String newPin, String confirmPin) {
                // Exact, case-sensitive string match; this check runs before the stored user is
                // read, so a typo costs no hashing.
                if (!newPin.equals(confirmPin)) {
                    showToast(UpdatePhoneActivity.this, "两次PIN码输入不一致");
                    return;
                }
                UserVo userVo = SpUserUtil.getInstance().getUser();
                if (userVo == null) {
                    showToast(UpdatePhoneActivity.this, "未登录");
                    return;
                }
                // The stored PIN is kept as an SM3 digest, so the typed old PIN is hashed before
                // comparing. Plain text is never stored or compared; a guest has none.
                if (!SignatureUtil.getSM3Str(oldPin).equals(userVo.getPin())) {
                    showToast(UpdatePhoneActivity.this, "旧口令输入不正确");
                    return;
                }
                // The new PIN goes through the same digest as the check above, so the next change
                // compares like with like; the whole user object is then written back.
                userVo.setPin(SignatureUtil.getSM3Str(newPin));
                SpUserUtil.getInstance().saveUser(userVo);
                showToast(UpdatePhoneActivity.this, "修改成功");
                // The dialog is dismissed only on success; each failed check returns early and
                // leaves it open so the user can retry.
                updatePinDialog.dismiss();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    protected Integer setTitleBarViewId() {
        return R.id.titlebar;
    }

    @Override
    protected String setTitleText() {
        return "账户信息";
    }

}
