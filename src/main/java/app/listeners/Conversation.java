/*
 * One conversation entry held as four final strings, the unread value included, fixed at
 * construction.
 */
package app.listeners;

public final class Conversation {
    public final String name;
    public final String userId;
    public final String lastMessage;
    public final String unread;

    public Conversation(String name, String userId, String lastMessage, String unread) {
        this.name = name;
        this.userId = userId;
        this.lastMessage = lastMessage;
        this.unread = unread;
    }
}
