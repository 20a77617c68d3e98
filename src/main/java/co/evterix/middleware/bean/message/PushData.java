/*
 * Groups two parallel lists, messages and the Push entries for their senders, with plain getters
 * and setters. The lists are stored by reference, and nothing links a message to its sender except
 * the pushId values each carries.
 */
package co.evterix.middleware.bean.message;

import java.util.List;

public class PushData {
    public List<PushMessage> messages;
    public List<Push> pushers;

    public List<PushMessage> getMessages() {
        return messages;
    }

    public List<Push> getPushers() {
        return pushers;
    }

    public void setMessages(List<PushMessage> messages) {
        this.messages = messages;
    }

    public void setPushers(List<Push> pushers) {
        this.pushers = pushers;
    }
}
