/*
 * Shows a chat photo full screen by handing the photo and thumbnail URIs from the intent extras to
 * the PhotoFragment in its layout.
 */
package net.jalmenix.collect.im;

import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import io.rong.imkit.tools.PhotoFragment;

import net.jalmenix.base.BaseActivity;
import net.jalmenix.collect.R;

public class PhotoActivity extends BaseActivity {
    PhotoFragment photoFragment;

    Uri photoUri;
    Uri thumbnailUri;

    /**
     * Takes the first attached fragment, so it must run after setContentView has inflated
     * de_ac_photo.
     */
    protected void initFragment() {
        photoFragment = (PhotoFragment) getSupportFragmentManager().getFragments().get(0);
    }


    /**
     * Without a photo extra the fragment is left uninitialised, and the thumbnail passed along may
     * be null.
     */
    protected void initPhoto() {
        Uri photo = getIntent().getParcelableExtra("photo");
        Uri thumbnail = getIntent().getParcelableExtra("thumbnail");
        this.photoUri = photo;
        if (photo != null) {
            photoFragment.initPhoto(photo, thumbnail, new PhotoCallback(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.de_ac_photo);
        initFragment();
        initPhoto();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

}
