/*
 * Routed screen under the key feed_photo_wall that sets its layout and title, calls
 * TorvaDor.inject on itself, then adds a PhotoWallFragment for uid into R.id.container.
 */
package co.evterix.feed.activity.photo;

import android.os.Bundle;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.feed.R;
import co.evterix.feed.fragment.PhotoWallFragment;

import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;

@RouterActivity("feed_photo_wall")
public class PhotoWallActivity extends AppCompactBaseActivity{

    @RouterField("uid")
    public int uid;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_wall);
        setTitle(R.string.feed_photo_album);

        TorvaDor.inject(this);


        // This runs after inject so the fragment gets whatever uid holds at that point; run
        // earlier, it would get the int default 0.
        getSupportFragmentManager()
            .beginTransaction()
            .add(R.id.container,new PhotoWallFragment().setUserId(uid))
            .commit();
    }

}
