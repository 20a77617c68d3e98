/*
 * Matches phone book entries to app users. onCreate either starts right away when the contacts
 * permission is held or requests it; the result callback starts on a grant and closes the screen
 * otherwise. uploadContacts fills contactsByCell and sends the numbers to the presenter, which
 * answers through showContacts. There the map supplies names for numbers the server does not know,
 * before the adapter shows the list. The map is handed to the adapter at creation, and the one
 * loading view is shared by adapter and presenter.
 */
package co.evterix.user.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.user.R;
import co.evterix.user.adapter.ContactUserListAdapter;
import co.evterix.user.bean.Contacts;
import co.evterix.user.bean.ContactsUser;

import com.torvador.RouterActivity;

import app.loading.BaseLoading;
import app.user.contact.ContactsReader;
import app.user.presenter.ContactsPresenter;
import app.user.view.ContactsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds friends in the phone book: with the user's leave the numbers are sent to the server, and the runners
 * it answers are listed under their contact names, each to follow.
 */
@RouterActivity("upload_contacts")
public class UploadContactsActivity extends AppCompactBaseActivity implements ContactsView {
    /**
     * Passed with the request and checked in the result, so other permission results are ignored.
     */
    public static final int REQUEST_CONTACTS = 1;

    public ListView listView;
    public ContactUserListAdapter adapter;
    public ContactsPresenter presenter;
    /**
     * Phone number to phone book entry; filled by uploadContacts before any server answer, which
     * showContacts relies on.
     */
    public Map<String, Contacts> contactsByCell = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_contacts);
        setTitle(R.string.upload_contacts_title);
        listView = findViewById(R.id.list_contacts);
        BaseLoading loading = new BaseLoading(this);
        adapter = new ContactUserListAdapter(contactsByCell, loading);
        listView.setAdapter(adapter);
        presenter = new ContactsPresenter(this, loading);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            uploadContacts();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CONTACTS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults means the request was interrupted; it falls to the else branch and
        // closes the screen like a denial.
        if (requestCode == REQUEST_CONTACTS && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            uploadContacts();
        } else if (requestCode == REQUEST_CONTACTS) {
            showToast(getString(R.string.upload_contacts_denied));
            finish();
        }
    }

    public void uploadContacts() {
        List<String> numbers = new ArrayList<>();
        for (Contacts contacts : ContactsReader.readContacts(this)) {
            // A number listed under two contacts keeps the later name, and the number is sent
            // twice.
            contactsByCell.put(contacts.phone, contacts);
            numbers.add(contacts.phone);
        }
        presenter.uploadContacts(numbers, 86);
    }

    @Override
    public void showContacts(List<ContactsUser> contactUserList) {
        // the server knows no name for a number that is no runner's: the row shows the phone book's
        for (ContactsUser user : contactUserList) {
            if (!user.isPriradexUser()) {
                // The phone book name is written into both name and nick, so the row shows it
                // whichever field it reads.
                user.name = user.nick = contactsByCell.get(user.getCell()).contact;
            }
        }
        adapter.updateContacts(contactUserList);
    }
}
