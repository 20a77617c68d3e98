/*
 * Reads and writes pushes and their messages through DBFlow queries. getPushes joins each push to
 * the message whose mid equals its msgId, drops pushes with no such message and sorts the rest
 * newest first. getUnreadCount sums over that joined list. The save methods insert or update one
 * row, while markAllRead and deleteAll act on whole tables.
 */
package app.push.db;

import co.evterix.middleware.bean.message.Push;
import co.evterix.middleware.bean.message.PushMessage;
import co.evterix.middleware.bean.message.PushMessage_Table;
import co.evterix.middleware.bean.message.Push_Table;

import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Update;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PushMessageDao {

    public void savePushMessage(PushMessage pm){
        // Null is ignored. exists() then picks update for a stored row and save otherwise.
        if(pm ==null){
            return;
        }
        if(pm.exists()){
            pm.update();
        }else{
            pm.save();
        }
    }

    public List<Push> getPushes() {
        List<Push> pushList = new Select().from(Push.class).queryList();
        // Replaces a null result with an empty list so the loop below always has one to iterate.
        if (pushList == null) {
            pushList = new ArrayList<>();
        }
        List<Push> pushes = new ArrayList<>();
        for(Push push:pushList){
            // One query runs per push. A push whose message row is missing is left out of the
            // result.
            PushMessage pm = new Select().from(PushMessage.class).where(PushMessage_Table.mid.eq(push.getMsgId())).querySingle();
            if(pm!=null){
                push.setPushMessage(pm);
                pushes.add(push);
            }
        }
        // Orders by the attached message's dateline, larger first. Equal datelines compare 0 and
        // keep their order, because Collections.sort is stable.
        Collections.sort(pushes,(lhs, rhs) -> {
            if (lhs.getPushMessage().getDateline() > rhs.getPushMessage().getDateline()) {
                return -1;
            }
            if (lhs.getPushMessage().getDateline() < rhs.getPushMessage().getDateline()) {
                return 1;
            }
            return 0;
        });

        return pushes;
    }

    public int getUnreadCount(){
        int unreadCount=0;
        // Only pushes kept by getPushes are counted, so a push without a matching message adds
        // nothing.
        for (Push push : getPushes()){
            unreadCount+=push.getUnreadCount();
        }
        return unreadCount;
    }

    public  void markAllRead(){
        // With no where clause, every PushMessage row gets hasRead set to 1.
        new Update<>(PushMessage.class).set(PushMessage_Table.hasRead.is(1)).execute();
    }

    public void savePush(Push push){
        if(push ==null){
            return;
        }
        if(push.exists()){
            push.update();
        }else{
            push.save();
        }
    }

    public void deleteAll(){
        // Messages are deleted first, then pushes, leaving both tables empty.
        new Delete().from(PushMessage.class).query();
        new Delete().from(Push.class).query();
    }

    public List<PushMessage> getMessagesByPushId(int pushId) {
        List<PushMessage> messages = new Select().from(PushMessage.class).where(PushMessage_Table.pushId.eq(pushId)).queryList();
        // Uses the same newest-first order by dateline as getPushes.
        Collections.sort(messages, (lhs, rhs) -> {
            if (lhs.getDateline() > rhs.getDateline()) {
                return -1;
            }
            if (lhs.getDateline() < rhs.getDateline()) {
                return 1;
            }
            return 0;
        });
        return messages;
    }

    public Push getPushById(int pushId) {
        // querySingle gives null when no Push has this id.
        return new Select().from(Push.class).where(Push_Table.pushId.eq(pushId)).querySingle();
    }


}
