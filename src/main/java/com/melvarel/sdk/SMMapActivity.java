/*
 * Shows a Google map for the current message: once the map arrives asynchronously, onMapReady
 * stores it, asks for location permission if needed, and adds one marker per entry in
 * message.markers. The map is kept in the googleMap field so that onRequestPermissionsResult,
 * which can run later, can turn the my-location layer on or off. Menu items either close the
 * screen or run the message button whose index equals the item id, then close.
 */
package com.melvarel.sdk;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import androidx.core.app.ActivityCompat;
import androidx.core.view.ViewCompat;
import com.google.android.material.snackbar.Snackbar;

public class SMMapActivity extends MainActivity implements OnMapReadyCallback {

    /**
     * Null until onMapReady runs. It is assigned before the permission branch, so the permission
     * callback can reach it from then on.
     */
    public GoogleMap googleMap;

    @Override
    public final void onCreate(Bundle savedBundle) {
        // Runs before the lookups below, which search this activity's views by id.
        super.initView(R.layout.activity_map, savedBundle);

        View map = findViewById(R.id.sm_mapView_container);
        // Window insets applied to the map container go through the shared
        // SMBaseActivity.adaptToInsets handler.
        ViewCompat.setOnApplyWindowInsetsListener(map, SMBaseActivity::adaptToInsets);

        // The map calls onMapReady on the main thread once it is ready; nothing later in onCreate
        // depends on that having happened.
        getMapFragment().getMapAsync(this);
    }

    public final MapFragment getMapFragment() {
        // Uses the platform fragment manager because the map is a platform MapFragment; the cast
        // throws if R.id.map holds another fragment type.
        return (MapFragment) getFragmentManager().findFragmentById(R.id.map);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu, R.menu.menu_map);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        PermissionManager permissionManager = new PermissionManager();
        String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

        View mapView = findViewById(R.id.map);
        int stringId = R.string.sm_permission_explanation_location;
        int reqCode = getResources().getInteger(R.integer.sm_permission_request_location);
        googleMap = map;
        // With permission already held, the my-location layer is enabled at once. Otherwise the
        // user is asked, with an explanation bar first when the system says a rationale is due.
        if (PermissionManager.hasPermissions(this, PERMISSIONS)) {
            googleMap.setMyLocationEnabled(true);
        } else {
            boolean shouldShow = false;
            //noinspection ForLoopReplaceableByForEach
            for (int idx=0; idx < PERMISSIONS.length; ++idx) {
                String p = PERMISSIONS[idx];
                // This is an OR over both permissions, so one rationale request is enough to show
                // the bar; once it is true, the short-circuit skips further system queries.
                shouldShow = shouldShow || ActivityCompat.shouldShowRequestPermissionRationale(this, p);
            }

            if (shouldShow) {
                // -2: the bar stays until it is dismissed
                Snackbar bar = Snackbar.make(mapView, mapView.getResources().getText(stringId), -2);
                // OK hands the request to PermissionClickListener with the same request code that
                // onRequestPermissionsResult checks.
                bar.setAction("OK", new PermissionClickListener(permissionManager, this, PERMISSIONS, reqCode));
                bar.show();
            } else {
                // The answer comes back through onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, PERMISSIONS, reqCode);
            }
        }

        googleMap.getUiSettings().setZoomControlsEnabled(true);
        if (message != null && (message.markers != null)) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            // Each marker becomes a map marker whose info window shows its title and description.
            for (SMMapMarker marker : message.markers) {
                LatLng posisiton = new LatLng(marker.getLatitude(), marker.getLongitude());
                builder.include(posisiton);
                googleMap.addMarker(new MarkerOptions().title(marker.getTitle()).snippet(marker.getDescription()).position(posisiton));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up button only closes the screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        if (message != null) {
            // The item id is used directly as an index into message.buttons, so every non-home
            // item id must be a valid index there.
            SMNotificationButton button = message.buttons[id];
            new ButtonFactory().onButtonClick(this, button, message);
        }
        // The screen closes whether or not a button ran.
        finish();

        return super.onOptionsItemSelectedSuper(item);
    }

    @Override
    public void onRequestPermissionsResult(int reqCode, String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(reqCode, permissions, grantResults);
        // Location is enabled only for the location request code when the first or second result,
        // which are coarse and fine in request order, was granted. Any other request code turns
        // the layer off.
        boolean enable = reqCode == getResources().getInteger(R.integer.sm_permission_request_location) && grantResults.length > 0
                && (grantResults[0] == PackageManager.PERMISSION_GRANTED || grantResults[1] == PackageManager.PERMISSION_GRANTED);
        // If onMapReady has not run yet, it checks the permissions itself when the map arrives.
        if (googleMap != null) {
            googleMap.setMyLocationEnabled(enable);
        }
    }
}
