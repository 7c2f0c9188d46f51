/*
 * Shows the logged-in user's profile and lets the user save edits to it. onCreateView reads the
 * user id from SessionManager and calls logoutUser if the session is not logged in. It then asks
 * APIService.detailProfile for that id and fills the ListView with a ProfileAdapter when the
 * response returns. The floating save button reads nine EditText fields, trims them and passes
 * them with the same user id to updateProfile. updateProfile sends them through
 * APIService.updateProfile and reports the outcome in a toast, and the toolbar's navigation icon
 * opens the activity's drawer.
 */
package com.ralrilin.arfa.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.ralrilin.arfa.R;
import com.ralrilin.arfa.adapter.ProfileAdapter;
import com.ralrilin.arfa.model.ModelProfile;
import com.ralrilin.arfa.model.ModelProfileData;
import com.ralrilin.arfa.model.ModelProfileDetail;
import com.ralrilin.arfa.remote.APIService;
import com.ralrilin.arfa.remote.RetrofitClient;
import com.ralrilin.arfa.util.AppConfig;
import com.ralrilin.arfa.util.SQLiteHandler;
import com.ralrilin.arfa.util.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Profile extends Fragment {
    
    /**
     * Log tag used by the update callbacks in updateProfile.
     */
    private static final String TAG = Profile.class.getSimpleName();
    private APIService mAPIService;
    /**
     * Stays null until a detail response with code 200 arrives; each such response replaces it
     * with a new ProfileAdapter.
     */
    ProfileAdapter adapter;
    ListView lv;
    private SessionManager session;
    /**
     * Only logoutUser uses this, to delete the locally stored users.
     */
    private SQLiteHandler db;
    
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Final so the save listener can look up the EditText fields from it at click time rather
        // than here.
        final View rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        lv = (ListView) rootView.findViewById(R.id.listView);
    
        // Initialize
        mAPIService = RetrofitClient.getClient(AppConfig.BASE_URL).create(APIService.class);
    
        // SqLite database handler
        db = new SQLiteHandler(getActivity().getApplicationContext());
    
        // session manager
        session = new SessionManager(getActivity().getApplicationContext());
    
        // Keys missing from the session map come back as null; user_id is final so both the detail
        // callback and the save listener can capture it.
        HashMap<String, String> user = session.getLoginSession();
        final String user_id = user.get("user_id");
        String user_unique = user.get("user_unique");
        String user_role = user.get("user_role");
    
        HashMap<String, String> user_outlet = session.getOutletSession();
        String outlet_id = user_outlet.get("outlet_id");
        String outlet_name = user_outlet.get("outlet_name");
        String outlet_province = user_outlet.get("outlet_province");
    
        // logoutUser starts the login activity, but control returns here afterwards, so the rest
        // of this method still runs.
        if (!session.isLoggedIn()) {
            logoutUser();
        }
    
        // On first creation adapter is still null, so the list shows nothing until onResponse
        // installs a populated adapter.
        lv.setAdapter(adapter);
        
        // Final so the anonymous callback can fill it; a fresh list is made on each view creation.
        final List<ModelProfileData> transData = new ArrayList<>();
        try {
            // enqueue sends the request in the background, and Retrofit on Android delivers these
            // callbacks on the main thread, so they can touch views directly.
            mAPIService.detailProfile(user_id).enqueue(new Callback<ModelProfileDetail>() {
                @Override
                public void onResponse(Call<ModelProfileDetail> call, Response<ModelProfileDetail> response) {
                    // The fragment may be detached by the time the response arrives; without an
                    // activity the adapter cannot be built, so the response is dropped.
                    if (getActivity() == null) {
                        return;
                    }
                    // Only an exact 200 fills the list; any other code leaves it unchanged and
                    // shows nothing.
                    if (response.code()==200) {
                        // Copies every item of the response data into transData; an empty data
                        // list gives an empty adapter.
                        for (int i = 0; i < response.body().getData().size(); i++) {
                            transData.add(response.body().getData().get(i));
                        }
                        adapter = new ProfileAdapter(getActivity(),R.layout.fragment_profile_list, transData);
                        lv.setAdapter(adapter);
                    }
                }
                
                @Override
                public void onFailure(Call<ModelProfileDetail> call, Throwable t) {
                    try {
                        // getContext() is null once the fragment is detached, and the catch drops
                        // that case silently.
                        Toast.makeText(Profile.this.getContext(),"Connection Failure",Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                    
                    }
                }
            });
            
        } catch (Exception e) {
        
        }
    
        // The save button sends whatever is in the fields, with no validation; empty fields go out
        // as empty strings.
        FloatingActionButton myFab = (FloatingActionButton) rootView.findViewById(R.id.profile_save);
        myFab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Any exception while reading the fields, such as a missing view returning null,
                // is swallowed, so nothing is sent and no message appears.
                try {
    
                    EditText u_first_name = (EditText) rootView.findViewById(R.id.profile_first_name);
                    EditText u_last_name = (EditText) rootView.findViewById(R.id.profile_last_name);
                    EditText u_password = (EditText) rootView.findViewById(R.id.profile_password);
                    EditText u_mobile = (EditText) rootView.findViewById(R.id.profile_mobile);
                    EditText u_address = (EditText) rootView.findViewById(R.id.profile_address);
                    EditText u_city = (EditText) rootView.findViewById(R.id.profile_city);
                    EditText u_province = (EditText) rootView.findViewById(R.id.profile_province);
                    EditText u_country = (EditText) rootView.findViewById(R.id.profile_country);
                    EditText u_postal = (EditText) rootView.findViewById(R.id.profile_postal);
    
                    // Trimming means a field holding only spaces is sent as an empty string.
                    String user_first_name = u_first_name.getText().toString().trim();
                    String user_last_name = u_last_name.getText().toString().trim();
                    String user_password = u_password.getText().toString().trim();
                    String user_mobile = u_mobile.getText().toString().trim();
                    String user_address = u_address.getText().toString().trim();
                    String user_city = u_city.getText().toString().trim();
                    String user_province = u_province.getText().toString().trim();
                    String user_country = u_country.getText().toString().trim();
                    String user_postal = u_postal.getText().toString().trim();
        
                    // The id is the one read from the session when the view was created, not
                    // re-read at click time.
                    updateProfile(user_id,
                            user_first_name,
                            user_last_name,
                            user_password,
                            user_mobile,
                            user_address,
                            user_city,
                            user_province,
                            user_country,
                            user_postal);
        
                } catch (Exception e) {
        
                }
            }
        });
        
        // The toolbar belongs to the hosting activity, so this title and listener replace whatever
        // another fragment set there.
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("Profile");
        toolbar.setNavigationIcon(R.mipmap.icon_menu);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The drawer is looked up on each click; if the activity or drawer is gone,
                    // the exception is swallowed.
                    DrawerLayout drawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
                    drawer.openDrawer(Gravity.START);
                } catch (Exception e) {
                
                }
            }
        });
        
        return rootView;
    }
    
    
    
	/* update data profile */
    public void updateProfile(String user_id, String user_first_name, String user_last_name, String user_password, String user_mobile, String user_address, String user_city, String user_province, String user_country, String user_postal) {
        // Sends the ten values in this exact order and reports the result only as a toast and a
        // log line. The response body is not read.
        try {
            mAPIService.updateProfile(user_id,
                    user_first_name,
                    user_last_name,
                    user_password,
                    user_mobile,
                    user_address,
                    user_city,
                    user_province,
                    user_country,
                    user_postal).enqueue(new Callback<ModelProfile>() {
            
                @Override
                public void onResponse(Call<ModelProfile> call, Response<ModelProfile> response) {
                    // Skips the toast if the fragment was detached before the reply came.
                    if (getActivity() == null) {
                        return;
                    }
                
                    // Any 2xx counts as success here, while the detail request above accepts only
                    // 200.
                    if (response.isSuccessful()) {
                        Log.e(TAG, "Succesfully Updated");
                        Toast.makeText(getActivity(),"Berhasil Mengupdate Profile",Toast.LENGTH_SHORT).show();
                    }
                
                }
            
                @Override
                public void onFailure(Call<ModelProfile> call, Throwable t) {
                    // Same detach guard as in onResponse, since makeText needs a live activity.
                    if (getActivity() == null) {
                        return;
                    }
                    Toast.makeText(getActivity(),"Gagal Mengupdate Profile",Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "Unable to update Profile." + t.toString());
                }
            });
            
        } catch (Exception e) {
            // Only synchronous exceptions from building or enqueuing the call land here; network
            // errors arrive in onFailure instead.
            Toast.makeText(getContext(), "Koneksi Gagal", Toast.LENGTH_SHORT).show();
        }
        
    }
    
    /**
     * Logging out the user. Clears the login flag and the stored user data,
     * then opens the login screen.
     */
    
    private void logoutUser() {
        // Clears the login flag first and deletes local users, then opens Login, so the login
        // screen starts from an empty session.
        session.setLogin(false);
        db.deleteUsers_All();
        
        // Launching the login activity
        Intent intent = new Intent(getActivity(), Login.class);
        startActivity(intent);
        finish();
    }
    
    private void finish() {
    }
}
