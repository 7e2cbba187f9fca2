/*
 * RecyclerView adapter that shows Conversation items in rows inflated from conversation_layout.
 * Each row shows the name with the userId and the last message, and gets a ChatItemClickListener
 * for its position. Unread rows are drawn with bold text and a tinted background. The host
 * activity is kept for the click handler, which casts it to ChatStart.
 */
package app.listeners;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.mira999.app.R;

import java.util.ArrayList;

public final class ChatListAdapter extends RecyclerView.Adapter {
    /**
     * The constructor replaces this initial list with the caller's list, which is held by
     * reference, so later changes to it appear after a notify call.
     */
    public ArrayList<Conversation> chatItems = new ArrayList<>();
    public final BaseActivity chatHost;

    public ChatListAdapter(ArrayList<Conversation> items, BaseActivity host) {
        this.chatItems = items;
        this.chatHost = host;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.conversation_layout, parent, false);
        return new ChatViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ChatViewHolder holder = (ChatViewHolder) viewHolder;
        ArrayList<Conversation> items = this.chatItems;
        // For example, name "A" and userId "42" display as "A ( 42 )".
        holder.nameText.setText(items.get(position).name + " ( " + items.get(position).userId + " )");
        holder.lastMessageText.setText(items.get(position).lastMessage);
        // A new listener is set on every bind, so a recycled row always carries the position it
        // was last bound to.
        holder.chatLayout.setOnClickListener(new ChatItemClickListener(this, position));
        // unread is a String: "true" in any letter case counts as unread, while null or any other
        // text gives the normal style.
        if (Boolean.parseBoolean(items.get(position).unread)) {
            holder.lastMessageText.setTypeface(holder.lastMessageText.getTypeface(), Typeface.BOLD);
            holder.chatLayout.setBackgroundColor(Color.parseColor("#ffecec"));
        } else {
            // The normal branch resets both the typeface and the colour because a recycled holder
            // may still carry the bold style and tint of an unread row.
            holder.lastMessageText.setTypeface(holder.lastMessageText.getTypeface(), Typeface.NORMAL);
            holder.chatLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }

    @Override
    public int getItemCount() {
        return this.chatItems.size();
    }

    /**
     * Looks up the three row views once, when the row is inflated, so binding does not search the
     * layout again.
     */
    public static final class ChatViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final TextView lastMessageText;
        public final LinearLayout chatLayout;

        public ChatViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.name);
            lastMessageText = view.findViewById(R.id.lastmsg);
            chatLayout = view.findViewById(R.id.chat);
        }
    }
}
