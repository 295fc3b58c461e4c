/*
 * Shows a detail screen for one of two features, chosen by an int extra, and asks for that
 * feature's permission when the action button is tapped. initViews must run before initData, which
 * fills those views for the chosen type. The button goes through PermissionRequester with a
 * callback. The activity passes system permission results back to that helper, and on a grant it
 * stores an on flag in Prefs, shows a toast and closes.
 */
package call.flash.screen.app.phone.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import call.flash.screen.app.phone.R;
import call.flash.screen.app.phone.permission.AppSettingsUtil;
import call.flash.screen.app.phone.permission.LogUtils;
import call.flash.screen.app.phone.permission.PermissionRequester;
import call.flash.screen.app.phone.permission.dialog.PermissionDialog;
import call.flash.screen.app.phone.permission.prefs.Prefs;
import call.flash.screen.app.phone.permission.toast.ToastUtil;

import java.util.Arrays;

public class SidebarDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private  int detailType; //0 is for side,1 for  ledlight
    private PermissionRequester permissionHelper;

    private ImageView backButton;
    private TextView titleView;
    private ImageView bgView1;
    private ImageView bgView2;
    private ImageView ledBgView1;
    private ImageView ledBgView2;
    private TextView descView;
    private TextView actionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sidebar_detail_view);
        initViews();
        initData();
    }

    private void  initViews() {
        backButton = (ImageView) findViewById(R.id.sidebar_detail_callback);
        backButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.sidebar_detail_title);
        bgView1 = (ImageView) findViewById(R.id.sidebar_detail_bg_1);
        bgView2 = (ImageView) findViewById(R.id.sidebar_detail_bg_2);
        ledBgView1 = (ImageView) findViewById(R.id.sidebar_detail_led_bg_1);
        ledBgView2 = (ImageView) findViewById(R.id.sidebar_detail_led_bg_2);
        descView = (TextView) findViewById(R.id.sidebar_detail_desc);
        actionButton = (TextView) findViewById(R.id.sidebar_detail_btn);
        actionButton.setOnClickListener(this);
    }

    /**
     * Reads the type from the launching intent. A null intent, or an extra of -1 (the value used
     * when the extra is absent), calls finish(). finish() does not return from this method, so the
     * view setup below still runs before the screen closes.
     */
    private void initData() {
        Intent intent = getIntent();
        if(intent != null) {
            detailType = intent.getIntExtra("sidebar_detail_type", -1);
        } else {
            finish();
        }
        if(-1 == detailType) {
            finish();
        }

        // Created here so it exists before any click or permission result can reach it.
        permissionHelper = PermissionRequester.create(this);
        //初始化显示内容
        if(detailType == 0) {
            titleView.setText(getResources().getString(R.string.sidebar_color_call));
            bgView1.setVisibility(View.VISIBLE);
            bgView2.setVisibility(View.VISIBLE);
            ledBgView1.setVisibility(View.GONE);
            ledBgView2.setVisibility(View.GONE);
            descView.setText(getResources().getString(R.string.sidebar_call_desc_txt1));
        } else {
            titleView.setText(getResources().getString(R.string.sidebar_call_flash));
            bgView1.setVisibility(View.GONE);
            bgView2.setVisibility(View.GONE);
            ledBgView1.setVisibility(View.VISIBLE);
            ledBgView2.setVisibility(View.VISIBLE);
            descView.setText(getResources().getString(R.string.sidebar_call_desc_txt2));
        }
    }

    /**
     * Builds one callback for every outcome of the request and hands it, with the given
     * permissions, to the helper, which later calls the matching method below.
     */
    private void requestPermissions(String... permissions) {
        PermissionRequester.PermissionCallback callback = new PermissionRequester.PermissionCallback() {
            // Runs the pending request at once, with no explanation shown first; a null action is
            // ignored.
            @Override

            public void requestWithRationale(PermissionRequester.RequestAction requestAction) {
                if (requestAction != null) {
                    requestAction.execute();
                }
            }


            // Shows a permission dialog whose positive button calls
            // AppSettingsUtil.openAppSettings with the application context.
            @Override
            public void onPermissionsRationale(String[] rationalePermissions) {
                LogUtils.log("vegeta", "Main_PresenterImpl_onDenied = " + Arrays.toString(rationalePermissions));
                PermissionDialog.PermissionDialogBuilder builder = new PermissionDialog.PermissionDialogBuilder(SidebarDetailActivity.this);
                builder.setPositiveButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppSettingsUtil.openAppSettings(SidebarDetailActivity.this.getApplicationContext());
                    }
                });
                builder.create().show();
            }

            // Only logs, so the screen stays open and the user can tap again.
            @Override
            public void onPermissionsDenied(String[] denied) {
                LogUtils.log("vegeta", "onAlwaysDenied = " + Arrays.toString(denied));

            }

            // Stores the flag for the current type, then shows a short toast and closes. For a
            // type other than 0 or 1, no flag is written, but the toast and finish still happen.
            @Override
            public void onPermissionsGranted(String[] permissions) {
                Log.i("vegeta", "onGranted! = " + Arrays.toString(permissions));

                if(  detailType==0) {

                    Prefs.create(getApplicationContext()).putBoolean("show_call_info_key", true, true);
                }else if(1 == detailType) {

                    Prefs.create(getApplicationContext()).putBoolean("call_led_falsh_key", true, true);
                }
                ToastUtil.show(SidebarDetailActivity.this, "open success!", 1000);

                finish();
            }
        };

        permissionHelper.requestPermissions(callback, permissions);
    }


    @Override
    public void onClick(View view) {
        // Back closes the screen. The action button asks for the overlay permission for type 0 and
        // the camera permission for type 1, and does nothing for other types.
        if(view.equals(backButton)) {
            finish();
        } else if(view.equals(actionButton)) {
            if(detailType == 0) {
                requestPermissions(android.Manifest.permission.SYSTEM_ALERT_WINDOW);
            } else if (1 == detailType) {
                requestPermissions(android.Manifest.permission.CAMERA);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to the helper, which is how the callback above learns the
        // outcome of the request.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
