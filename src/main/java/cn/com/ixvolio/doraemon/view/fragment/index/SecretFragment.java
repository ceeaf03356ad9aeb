/*
 * Shows time-based one-time codes for stored secrets after a PIN unlock. On first visibility it
 * shows either the empty view or the unlock view, depending on whether OtpdContainer holds any
 * secrets. A PIN entered in the dialog loads the secrets into secretDisplays and starts a
 * one-second timer that recomputes every code and its progress value. Tapping an item opens a menu
 * to copy its code or delete the secret behind a second PIN prompt. addSecret lets callers outside
 * this class insert entries.
 */
package cn.com.ixvolio.doraemon.view.fragment.index;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.ixvolio.doraemon.R;
import cn.com.ixvolio.doraemon.adapter.SecretListAdapter;
import cn.com.ixvolio.doraemon.data.SecretDisplay;
import cn.com.ixvolio.doraemon.utils.ToastUtil;
import cn.com.ixvolio.doraemon.view.fragment.base.BaseFragment;
import cn.com.ixvolio.doraemon.weiget.dialog.MenuDialog;
import cn.com.ixvolio.doraemon.weiget.dialog.SecretPinDialog;
import cn.com.ixvolio.optd.OtpdContainer;
import cn.com.ixvolio.optd.entity.Secret;
import cn.com.ixvolio.optd.utils.OTPGenerator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SecretFragment extends BaseFragment {
    private RecyclerView moudleListView;
    private LinearLayoutCompat emptyView, unlockView;
    private Button unlockbtn;

    private SecretListAdapter adapter;

    /**
     * Passed to the adapter in initView and only mutated in place, never reassigned. The timer,
     * getSecrets, addSecret and deleteSecret all work on this same list.
     */
    private List<SecretDisplay> secretDisplays = new ArrayList<>();

    /**
     * Ticks every 1000 ms for Integer.MAX_VALUE ms (about 24.8 days), so onFinish is effectively
     * never reached and the timer runs until cancelled, at the latest in onDestroy.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(Integer.MAX_VALUE, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            for (SecretDisplay display:secretDisplays) {
                // Follows the 30-second windows of OTPGenerator: the code of the current window,
                // and the seconds gone in it as progress.
                OTPGenerator generator = new OTPGenerator(display.getSecret().getSecret());
                display.setOtp(generator.generateOTP());
                // The progress value is the number of seconds gone in the current cycle. With a
                // 30-second cycle, at epoch second 1700000045 it is 1700000045 % 30 = 5.
                display.setProgress((int) (System.currentTimeMillis() / 1000 % OTPGenerator.DEFAULT_CYCLE));
            }
            // addSecret is public and can start the timer, so a tick may come before initView has
            // created the adapter.
            if (adapter != null) {
                adapter.refreshProgress(secretDisplays);
            }
        }

        @Override
        public void onFinish() {

        }
    };

    @Override
    protected int setLayout() {
        return R.layout.fragment_secret;
    }

    @Override
    protected void initView(View rootview) {
        emptyView = findView(R.id.empty_view);
        unlockView = findView(R.id.unlock_view);
        unlockbtn = findView(R.id.unlock_btn);

        moudleListView = findViewById(R.id.module_list);
        moudleListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SecretListAdapter(getActivity(), secretDisplays);
        moudleListView.setAdapter(adapter);

        unlockbtn.setOnClickListener(v -> {
            SecretPinDialog dialog = new SecretPinDialog();
            dialog.setOnConfirmListener(new SecretPinDialog.OnConfirmListener() {
                @Override
                public void onConfirm(String pin, String secondInputText, String thirdInputText) {
                    // Only the first input is used as the PIN; the other two are ignored.
                    getSecrets(pin);
                }
            });
            dialog.show(getActivity().getSupportFragmentManager(), "SecretPinDialog");
        });
        adapter.setOnItemClickListener(new SecretListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, long id, String otpd) {
                MenuDialog d = new MenuDialog();
                d.setOnConfirmListener(new MenuDialog.OnConfirmListener() {
                    @Override
                    public void onClick(int which) {
                        // Menu index 0 copies the code, index 1 deletes the secret, and any other
                        // index does nothing.
                        if (which == 0) {
                            copySecret(otpd);
                        } else if (which == 1) {
                            deleteSecret(id);
                        }
                    }
                });
                d.show(getParentFragmentManager(), "MenuDialog");
            }
        });
    }

    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // Only one of the two views is made visible here; the other keeps whatever visibility the
        // layout gives it.
        boolean hasSecret = OtpdContainer.getInstance().hasSecrets();
        if(!hasSecret) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            unlockView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads secrets with the PIN and builds a display entry for each. Any exception from the
     * container is shown as a toast with its message, and the views are left unchanged.
     */
    private void getSecrets(String pin) {
        try {
            List<Secret> secrets = OtpdContainer.getInstance().getSecrets(pin);
            if (secrets != null && secrets.size() > 0) {
                for(Secret secret: secrets) {
                    OTPGenerator generator = new OTPGenerator(secret.getSecret());
                    String otp = generator.generateOTP();
                    // Each secret goes in at index 0, so the loaded secrets appear in reverse
                    // order, ahead of existing entries. Progress starts at 0 and is corrected on
                    // the first tick.
                    secretDisplays.add(0, new SecretDisplay(secret, otp, 0));
                }
                moudleListView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                countDownTimer.start();
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
            // Reached on any successful call, so the unlock view is hidden even when no secrets
            // came back.
            unlockView.setVisibility(View.GONE);
        } catch (Exception e) {
            ToastUtil.showBottomToast(getContext(), e.getMessage());
        }

    }

    public void addSecret(String account, String secret) {
        // The new secret only goes into the display list; nothing here passes it to OtpdContainer.
        Secret newSecret = new Secret("", account, secret);
        OTPGenerator generator = new OTPGenerator(newSecret.getSecret());
        String otp = generator.generateOTP();
        SecretDisplay display = new SecretDisplay(newSecret, otp, 0);
        // The timer is started only when the list was empty. Later entries are picked up by the
        // timer already running. After the last entry was deleted it still runs, so it is
        // cancelled before it starts again.
        if(secretDisplays.size() > 0) {
            // The adapter is not notified here; the new entry reaches the screen when the next
            // tick passes the list to refreshProgress.
            secretDisplays.add(0, display);
        } else {
            secretDisplays.add(display);
            countDownTimer.cancel();
            countDownTimer.start();
        }
        emptyView.setVisibility(View.GONE);
        unlockView.setVisibility(View.GONE);
        moudleListView.setVisibility(View.VISIBLE);
    }

    private void copySecret(String data) {
        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The label "otpd" is only the clip's description; the copied text is the code passed in
        // from the adapter.
        ClipData mClipData = ClipData.newPlainText("otpd", data);
        cmb.setPrimaryClip(mClipData);
        ToastUtil.showBottomToast(getActivity(), "已成功复制到剪切板");
    }

    private void deleteSecret(long id) {
        SecretPinDialog dialog = new SecretPinDialog();
        dialog.setOnConfirmListener(new SecretPinDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String pin, String secondInputText, String thirdInputText) {
                try {
                    // The container is updated first. If it throws, for example on a rejected PIN,
                    // the displayed list stays as it was and a failure toast is shown.
                    OtpdContainer.getInstance().deleteSecret(pin, id);
                    Iterator<SecretDisplay> iterator = secretDisplays.iterator();
                    while (iterator.hasNext()) {
                        SecretDisplay element = iterator.next();
                        // Entries are matched by secret id, and only the first match is removed.
                        if(element.getSecret().getId() == id) {
                            iterator.remove();
                            break;
                        }
                    }
                    // Once the last entry is gone, the empty view replaces the list. Removals also
                    // reach the adapter only through the next timer tick.
                    if (secretDisplays.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        moudleListView.setVisibility(View.GONE);
                        unlockView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showBottomToast(getActivity(), "删除失败！");
                }
            }
        });
        dialog.show(getParentFragmentManager(), "SecretPinDialog");
    }

    @Override
    public void onDestroy() {
        // Cancelled before super.onDestroy so no further tick touches views or the adapter after
        // the fragment is destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }

}
