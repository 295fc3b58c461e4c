package call.flash.screen.app.phone;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import call.flash.screen.app.phone.function.recommend.RecommendManager;
import call.flash.screen.app.phone.hideicon.ShortcutActivity;
import call.flash.screen.app.phone.view.MainFragment;

import com.dravidor.commerce.AdFacade;
import com.dravidor.commerce.shortcut.ShortcutInfo;

/**
 * Main screen. It hosts MainFragment and passes permission results on to it.
 */
public class MainActivity extends AppCompatActivity {

    private MainFragment mainFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        if (savedInstanceState == null) {
            mainFragment = new MainFragment();
            // commit() is asynchronous, so the fragment is attached after this call returns, not
            // during it.
            getFragmentManager().beginTransaction().add(R.id.main_fragment, mainFragment).commit();
        } else {
            // A recreated activity gets its fragment back from the saved state.
            mainFragment = (MainFragment) getFragmentManager().findFragmentById(R.id.main_fragment);
        }

        // AppState keeps only a weak reference, so registering here does not keep this activity
        // alive.
        AppState.setCurrentActivity(this);
        AppState.recordLaunchState(getApplicationContext());

        RecommendManager.getInstance().showIfDue(this);

        setupShortcut();
    }

    private void setupShortcut() {
        String title = getResources().getString(R.string.app_name);
        // Requested on every onCreate, with app_name as the title.
        AdFacade.createShortcut(MainActivity.this, new ShortcutInfo.Builder()
                .setIconResource(R.mipmap.ic_launcher_shorcut)
                .setIntentClass(MainActivity.class)
                .setComponentClass(ShortcutActivity.class)
                .setTitle(title)
                .build());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // mainFragment is assigned in onCreate, which runs before any permission result reaches
        // the activity.
        mainFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
