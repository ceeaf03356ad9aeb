/*
 * Hosts the main screen after login: a two-page ViewPager with certificate keys on page 0 and OTP
 * tokens on page 1, a title bar and a side drawer of navigation entries. onPageSelected keeps
 * mViewPagerIndex in step with the visible page, and the add button reads it to either open key
 * application or offer a popup for adding tokens. Tokens reach OtpdContainer through
 * showSecretPinDialog, whether they were typed into a dialog or decoded from a QR code returned by
 * QRCodeScanActivity. On success they are also pushed into secretFragment so its list shows them.
 * onResume refreshes the drawer header from the stored user each time the screen returns.
 */
package cn.com.ixvolio.doraemon.view.index;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.com.ixvolio.cmsdk.base.data.entity.Certificate;
import cn.com.ixvolio.doraemon.BaseActivity;
import cn.com.ixvolio.doraemon.R;
import cn.com.ixvolio.doraemon.adapter.CertListAdapter;
import cn.com.ixvolio.doraemon.adapter.CpMainViewPagerAdapter;
import cn.com.ixvolio.doraemon.data.ActivityRequestCode;
import cn.com.ixvolio.doraemon.data.UserVo;
import cn.com.ixvolio.doraemon.utils.ActionTypeUtils;
import cn.com.ixvolio.doraemon.utils.DisplayUtil;
import cn.com.ixvolio.doraemon.utils.SpUserUtil;
import cn.com.ixvolio.doraemon.utils.ToastUtil;
import cn.com.ixvolio.doraemon.view.ciphermeter.CiphermeterMainActivity;
import cn.com.ixvolio.doraemon.view.cmsdk.CertificateDetailActivity;
import cn.com.ixvolio.doraemon.view.cmsdk.KeyApplyActivity;
import cn.com.ixvolio.doraemon.view.cmsdk.UseActivity;
import cn.com.ixvolio.doraemon.view.fragment.index.HomeFragment;
import cn.com.ixvolio.doraemon.view.fragment.index.SecretFragment;
import cn.com.ixvolio.doraemon.weiget.dialog.AddSecretDialog;
import cn.com.ixvolio.doraemon.weiget.dialog.KeyMenuDialog;
import cn.com.ixvolio.doraemon.weiget.dialog.SecretPinDialog;
import cn.com.ixvolio.optd.OtpdContainer;
import cn.com.ixvolio.optd.entity.Secret;
import cn.com.ixvolio.optd.utils.OTPQRDecoder;
import cn.com.ixvolio.optd.utils.OTPSecret;

import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity registers itself as the pager's page listener in initViewPager.
 */
public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    //title
    private ImageView togger;
    private TextView mainTitleView;
    private ImageView head_iv;
    private TextView tvUserName;
    private LinearLayout appSetting;
    private LinearLayout updatePhone;
    private LinearLayout about;
    private LinearLayout logout;
    private LinearLayout changelog;
    private LinearLayout appCenterLayout;

    //侧滑
    private DrawerLayout drawerLayout;
    private LinearLayoutCompat silde_menu;

    private ImageView add;


    //ViewPager
    private ViewPager mViewPager;
    private CpMainViewPagerAdapter viewPagerAdapter;

    /**
     * Index of the selected page. It starts at 0 to match the setCurrentItem call in
     * initViewPager, and only onPageSelected updates it.
     */
    private int mViewPagerIndex = 0;
    /**
     * Held so that token additions made on this screen can update that page's list directly.
     */
    private SecretFragment secretFragment;

    @Override
    protected int setlayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        head_iv = findViewById(R.id.head_iv);
        drawerLayout = findViewById(R.id.drawerLayout);
        mainTitleView = findViewById(R.id.main_title);
        togger = findViewById(R.id.menu);
        silde_menu = findViewById(R.id.silde_menu);
        // The drawer width is set to three quarters of the screen. The integer division runs
        // first, so a 1082 px screen gives 1082/4 = 270, times 3 = 810 px.
        ViewGroup.LayoutParams layoutParams = silde_menu.getLayoutParams();
        layoutParams.width = DisplayUtil.getScreenWidth(this) / 4 * 3;
        silde_menu.setLayoutParams(layoutParams);
        mViewPager = findViewById(R.id.view_pager);

        appCenterLayout = findViewById(R.id.app_center);

        add = findViewById(R.id.add);
        tvUserName = findViewById(R.id.user_name);
        appSetting = findViewById(R.id.app_setting);
        updatePhone = findViewById(R.id.update_phone);
        about = findViewById(R.id.about);
        changelog = findViewById(R.id.changelog);
        logout = findViewById(R.id.logout);

        initViewPager();
        initListener();
    }

    @Override
    protected void setStatusBar() {
        // Replaces the base status bar setup with StatusBarUtil's drawer-aware translucent mode,
        // so the drawer layout and status bar are styled together.
        StatusBarUtil.setTranslucentForDrawerLayout(this, drawerLayout, 0);
    }

    public void initViewPager() {

        // Tapping a certificate opens KeyMenuDialog, and the action chosen there decides the next
        // screen. Both branches pass the certificate id on as signCertId.
        CertListAdapter certListAdapter = new CertListAdapter(this);
        certListAdapter.setOnItemClickListener(new CertListAdapter.OnItemClickListener() {
            @Override
            public void onClick(final Certificate certificate) {
                KeyMenuDialog keyMenuDialog = new KeyMenuDialog();
                keyMenuDialog.setOnConfirmListener(new KeyMenuDialog.OnConfirmListener() {
                    @Override
                    public void onClick(int actionType) {
                        // The KEY action opens certificate details. Every other action type goes
                        // to UseActivity, which also receives the type.
                        if (actionType == ActionTypeUtils.KEY) {
                            Intent intent = new Intent(MainActivity.this, CertificateDetailActivity.class);
                            intent.putExtra("signCertId", certificate.getId());
                            startActivity(intent);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putInt("actionType", actionType);
                            bundle.putSerializable("signCertId", certificate.getId());
                            startActivity(UseActivity.class, bundle);
                        }
                    }
                });
                keyMenuDialog.show(getSupportFragmentManager(), "KeyMenuDialog");
            }
        });

        // The order of this list fixes the meaning of indexes 0 and 1, which the add button and
        // onPageSelected's title both rely on.
        List<Fragment> fragments = new ArrayList<>();

        HomeFragment homeFragment = new HomeFragment(certListAdapter);
        fragments.add(homeFragment);

        secretFragment = new SecretFragment();
        fragments.add(secretFragment);

        viewPagerAdapter = new CpMainViewPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(viewPagerAdapter);
        mViewPager.addOnPageChangeListener(this);
        // Shows the page held in mViewPagerIndex, which is 0 on a freshly created activity.
        mViewPager.setCurrentItem(mViewPagerIndex);
    }

    private void initListener() {

        // 抽屉
        togger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });

        // 増
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On page 0 (keys) the button goes straight to key application. On the token page
                // it shows the token popup menu.
                if (mViewPagerIndex == 0) startActivity(KeyApplyActivity.class, null);
                else createmenu();

            }
        });

        // 关于
        about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(AboutActivity.class, null);
            }
        });

        // 更新日志
        changelog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ChangeLogActivity.class, null);
            }
        });

        // 手机解锁绑定
        updatePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(UpdatePhoneActivity.class, null);
            }
        });

        // 反馈
        appSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(FeedbackActivity.class, null);
            }
        });

        // 退出
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("from","exit");
                startActivity(LoginActivity.class, bundle);
                // Logout only leaves for LoginActivity with from=exit, which makes that screen
                // show pin login. The stored user is not cleared here. This screen is finished so
                // back cannot return to it.
                finish();
            }
        });

        // 应用中心
        appCenterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(CiphermeterMainActivity.class,null);
            }
        });
    }

    private void createmenu() {

        PopupMenu popupMenu = new PopupMenu(this, add);

        MenuInflater inflater = popupMenu.getMenuInflater();

        inflater.inflate(R.menu.prop_menu, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Three menu entries are handled: manual entry, changing the protection pin, and
                // QR activation. Any other item just returns true.
                if (item.getItemId() == R.id.input_add) showAddSecertDialog();
                else if (item.getItemId() == R.id.pin_edit) showUpdatePinDialog();
                else if (item.getItemId() == R.id.qcode_add) {

                    // 二维码激活OTP
                    Intent intent = new Intent(MainActivity.this, QRCodeScanActivity.class);
                    // QRCodeScanActivity uses the type extra as the key of its result. It must
                    // therefore match the "otpd" key read in onActivityResult.
                    intent.putExtra("type", "otpd");
                    startActivityForResult(intent, ActivityRequestCode.OTPD);

                }

                return true;
            }
        });

        // setForceShowIcon exists only from API 29, so older devices show the menu without forcing
        // icons.
        if (Build.VERSION.SDK_INT >= 29) popupMenu.setForceShowIcon(true);

        popupMenu.show();

    }

    private void showAddSecertDialog() {
        AddSecretDialog addSecretDialog = new AddSecretDialog();
        addSecretDialog.setOnConfirmListener(new AddSecretDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String account, String secret) {
                // The dialog only collects the account and secret. Storing them waits for the
                // protection pin.
                showSecretPinDialog(account, secret);
            }
        });
        addSecretDialog.show(getSupportFragmentManager(), "AddSecretDialog");
    }

    private void showSecretPinDialog(String account, String secret) {

        // When the container holds no tokens, the pin dialog is asked for two inputs. Otherwise it
        // keeps its default input count.
        boolean hasSecrets = OtpdContainer.getInstance().hasSecrets();

        SecretPinDialog secretPinDialog = new SecretPinDialog();
        if (!hasSecrets) secretPinDialog.setShowInputCount(2);

        secretPinDialog.setOnConfirmListener(new SecretPinDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String pin, String secondInputText, String thirdInputText) {
                try {
                    // The container stores the token under the given pin first. The fragment is
                    // updated only if that call returns without throwing, so a failure shows a
                    // toast and leaves the list unchanged. The Secret is built with an empty first
                    // argument.
                    OtpdContainer.getInstance().addSecret(pin, new Secret("", account, secret));
                    if (secretFragment != null) secretFragment.addSecret(account, secret);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showBottomToast(MainActivity.this, "激活失败 " + e.getMessage());
                }
            }
        });
        secretPinDialog.show(getSupportFragmentManager(), "SecretPinDialog");
    }

    private void showUpdatePinDialog() {
        SecretPinDialog secretPinDialog = new SecretPinDialog();
        // The three inputs are the old pin, the new pin and a repeat of the new pin. Only the
        // first two reach updatePin; the third is not read in this callback.
        secretPinDialog.setShowInputCount(3);
        secretPinDialog.setTipText("请输入旧保护口令", "请输入新保护口令", "请再次输入新保护口令");
        secretPinDialog.setOnConfirmListener(new SecretPinDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String pin, String secondInputText, String thirdInputText) {
                try {
                    OtpdContainer.getInstance().updatePin(pin, secondInputText);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showBottomToast(MainActivity.this, "修改失败 " + e.getMessage());
                }
            }
        });
        secretPinDialog.show(getSupportFragmentManager(), "SecretPinDialog");
    }


    private void requestPermission() {
        // Both storage permissions are requested together, with request code 1, only while write
        // access is not granted.
        int permission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED)
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
    }


    private void checkVersion() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume so the header reflects the record LoginActivity saved. A guest gets
        // a fixed label and the default logo. Any other user gets the stored name, which is the
        // random hex name from LoginActivity, and the logged-in logo.
        UserVo userVo = SpUserUtil.getInstance().getUser();

        if (userVo.isGuest()) {
            tvUserName.setText("游客");
            head_iv.setImageResource(R.mipmap.icon_user_logo);
            return;
        }

        tvUserName.setText(userVo.getName());
        head_iv.setImageResource(R.mipmap.icon_user_logo_login);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Kept here because the add button's behaviour depends on the current page.
        mViewPagerIndex = position;
        // Any position other than 0 gets the token page title, which with two pages means page 1.
        String title = position == 0 ? "我的密钥" : "我的令牌";
        mainTitleView.setText(title);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only QR results for OTP activation are handled. A RESULT_OK with null data, and result
        // codes other than OK and cancelled, are ignored without feedback.
        if (requestCode == ActivityRequestCode.OTPD) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String otpdStr = data.getStringExtra("otpd");
                    OTPSecret secret;
                    try {
                        // A decoded secret that lacks a uid or a secret value is reported as
                        // having no key information. A complete one goes through the same pin
                        // dialog as manual entry, with the uid as the account. Decoder exceptions
                        // show a decode-failed toast.
                        secret = OTPQRDecoder.decode(otpdStr);
                        if (secret == null || secret.getUid() == null || secret.getSecret() == null)
                            ToastUtil.showBottomToast(this, "无密钥信息");
                        else showSecretPinDialog(secret.getUid(), secret.getSecret());

                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showBottomToast(this, "解码失败");
                    }
                }
            } else if (resultCode == RESULT_CANCELED) {
                ToastUtil.showBottomToast(this, "操作已取消");
            }

        }
    }
}
