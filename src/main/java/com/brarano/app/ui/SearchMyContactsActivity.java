/*
 * Checks the contacts permission on create and asks for it when needed. Once it is granted, reads
 * every phone row, sends all numbers in one ContactsRequest through RequestManager and lists the
 * users the reply links to. The reply is moved to the main thread, where onContactsResult
 * dismisses the progress dialog and fills the adapter. The empty view shows when the permission is
 * refused, no number is found, the request fails or no record is linked to a user.
 */
package com.brarano.app.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brarano.app.R;
import com.brarano.app.logic.request.ContactsApi;
import com.brarano.app.logic.request.FeedListApi;
import com.brarano.app.net.RequestManager;
import com.brarano.app.presenter.AsyncPresenter;
import com.brarano.app.ui.adapter.SearchFriendAdapter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;
import com.brarano.app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds which people in the phone's address book use the app: the numbers are sent to the server
 * (cmd 26), which answers with the records it links to a user; those users are listed.
 */
public class SearchMyContactsActivity extends BaseActivity {

    /**
     * Tags the permission request so onRequestPermissionsResult can pick out its answer.
     */
    private static final int REQUEST_CODE_CONTACTS = 10031;

    private SearchFriendAdapter adapter;
    private View emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_my_contacts;
    }

    @Override
    protected boolean registerEventBus() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        emptyView = findViewById(R.id.emptyView);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        adapter = new SearchFriendAdapter();
        recyclerView.setAdapter(adapter);
        // If already granted, the search runs at once; otherwise the system asks the user and the
        // answer comes to onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            searchContacts();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CODE_CONTACTS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_CONTACTS) {
            // An empty grantResults, which Android gives when the request is interrupted, counts
            // as refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                searchContacts();
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    private List<ContactsApi.ContactRecord> readContacts() {
        List<ContactsApi.ContactRecord> records = new ArrayList<>();
        // The projection order fixes the column indexes: 0 is the display name, 1 the number. With
        // no selection every phone row comes back, so a contact with two numbers gives two
        // records.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        // A null cursor yields an empty list, which searchContacts turns into the empty view.
        if (cursor == null) {
            return records;
        }
        try {
            while (cursor.moveToNext()) {
                String number = cursor.getString(1);
                if (StringUtils.isEmpty(number)) {
                    continue;
                }
                ContactsApi.ContactRecord record = new ContactsApi.ContactRecord();
                record.setName(cursor.getString(0));
                // Keeps only digits and plus signs, so "+1 (202) 555-0143" is sent as
                // "+12025550143".
                record.setPhoneNumber(number.replaceAll("[^0-9+]", ""));
                records.add(record);
            }
        } finally {
            cursor.close();
        }
        return records;
    }

    private void searchContacts() {
        List<ContactsApi.ContactRecord> records = readContacts();
        // No numbers means no request: the empty view shows and no dialog is opened.
        if (records.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        showProcessDialog();
        ContactsApi.ContactsRequest request = new ContactsApi.ContactsRequest();
        request.setContacts(records.toArray(new ContactsApi.ContactRecord[records.size()]));
        RequestManager.getInstance().request(request, new AsyncPresenter() {
            @Override
            public void onAsynThread(Message msg) {
                // The message is handed on with sendToMainThread and comes back through
                // onMainThread, which is where the views are updated.
                sendToMainThread(msg);
            }

            @Override
            public void onMainThread(Message msg) {
                onContactsResult(msg);
            }
        });
    }

    private void onContactsResult(Message msg) {
        // A reply that comes after the screen began closing is dropped before any view is touched.
        if (isFinishing()) {
            return;
        }
        dismissProcessDialog();
        ArrayList<FeedListApi.UserBrief> users = new ArrayList<>();
        Bundle data = msg.getData();
        // A missing result reads as 1, so only an explicit 0 counts as success; any failure leaves
        // the list empty.
        if (data != null && data.getInt("result", 1) == 0) {
            ContactsApi.ContactsResponse resp = (ContactsApi.ContactsResponse) data.getSerializable("resp");
            if (resp != null && resp.getData() != null) {
                for (ContactsApi.ContactRecord record : resp.getData()) {
                    // Records without a linked uid are skipped; the shown nickname is the record's
                    // name as it comes back in the reply.
                    if (record == null || StringUtils.isEmpty(record.getLinkedUid())) {
                        continue;
                    }
                    FeedListApi.UserBrief user = new FeedListApi.UserBrief();
                    user.uid = record.getLinkedUid();
                    user.nickName = record.getName();
                    users.add(user);
                }
            }
        }
        // The adapter gets a fresh list on every reply, and the empty view follows its size.
        adapter.setResults(users);
        emptyView.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
