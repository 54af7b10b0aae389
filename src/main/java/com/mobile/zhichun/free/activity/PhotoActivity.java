/*
 * Shows one photo passed in the launching intent. `onCreate` inflates the layout and takes the
 * first fragment the support fragment manager holds as the `PhotoFragment`. It then hands that
 * fragment the "photo" and "thumbnail" URIs with a download callback. `bindFragment` has to run
 * first, because `readIntentPhoto` calls into the fragment it sets.
 */
package com.mobile.zhichun.free.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.mobile.zhichun.free.R;

import io.rong.imkit.tools.PhotoFragment;

public class PhotoActivity extends FragmentActivity {

    Uri photoUri;
    Uri thumbnailUri;
    PhotoFragment photoFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.de_ac_photo);
        bindFragment();
        readIntentPhoto();
    }

    protected void bindFragment() {
        // Relies on the layout having added the `PhotoFragment` as the manager's first fragment;
        // any other fragment at index 0 fails the cast.
        this.photoFragment =
                (PhotoFragment) getSupportFragmentManager().getFragments().get(0);
    }

    protected void readIntentPhoto() {
        Uri photoUri = (Uri)getIntent().getParcelableExtra("photo");
        Uri thumbUri = (Uri)getIntent().getParcelableExtra("thumbnail");
        this.photoUri = photoUri;
        // Without a "photo" extra nothing is loaded; the thumbnail URI may be null and is passed
        // on as is.
        if(photoUri != null) {
            this.photoFragment.initPhoto(photoUri, thumbUri, new PhotoDownloadCallback(this));
        }
    }
}
