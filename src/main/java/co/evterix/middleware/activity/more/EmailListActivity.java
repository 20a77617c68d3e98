/*
 * Lists the contact entries from the mid_contact_emails string array. A tap hands that entry's
 * address to a mail app through a mailto intent.
 */
package co.evterix.middleware.activity.more;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.middleware.R;

/**
 * The contact addresses, one per line as "purpose|address"; a tap writes a mail to that address.
 */
public class EmailListActivity extends AppCompactBaseActivity {

    public String[] emails;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mid_email_list);
        setTitle(R.string.mid_contact_us);
        emails = getResources().getStringArray(R.array.mid_contact_emails);
        String[] labels = new String[emails.length];
        for (int i = 0; i < emails.length; i++) {
            // Each entry shows as its parts on separate lines, so "x|y" shows x above y. emails
            // keeps the raw entries so that a tap can get the address back out.
            labels[i] = emails[i].replace("|", "\n");
        }
        ListView listView = findViewById(R.id.list_view);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        listView.setOnItemClickListener((parent, view, position, id) -> sendMail(emails[position]));
    }

    public void sendMail(String entry) {
        // Takes everything after the first '|'. For an entry with no '|', indexOf gives -1, so the
        // whole entry becomes the address.
        String address = entry.substring(entry.indexOf('|') + 1);
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, address, Toast.LENGTH_LONG).show();
        }
    }
}
