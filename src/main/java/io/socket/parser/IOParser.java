/*
 * Encodes outgoing packets to the text form of type, optional attachment count and '-', optional
 * namespace and ',', optional id and JSON data, and decodes that form back. A binary packet is
 * sent as its text followed by its buffers. Decoder keeps state across calls: add(String) reads a
 * binary header and sets reconstructor, then each add(byte[]) feeds one buffer until the
 * attachment count is reached and the packet is delivered. The two Object fields serve several
 * roles, so a Decoder uses onDecodedCallback either as the resolver or as the callback, whichever
 * was set last.
 */
package io.socket.parser;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import com.selmetia.selmetia.pages.main.MainActivity;
import com.selmetia.selmetia.pages.message.visitor.VisitorActivity;
import com.selmetia.selmetia.pages.message.visitor.VisitorActivityRunnable;
import com.selmetia.selmetia.pages.message.visitor.VisitorSettingActivity;
import com.selmetia.selmetia.pages.order.edit.OrderPreCreateActivity;

import component.utilities.android.CalendarHelper;
import component.utilities.android.DataIntent;
import component.utilities.android.viewer.use.Guider;
import component.utilities.android.viewer.use.Guider$Frame$Builder;

import io.socket.hasbinary.HasBinary;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This class stands in the place of the socket client's packet parser, so it keeps the parser's
 * Encoder and Decoder, which the socket client's manager calls. The app also uses them:
 * Encoder.start opens the visitor settings (given the main screen, a new booking); a Decoder
 * made on a view plays guide frames over it, and one made on a context is the calendar helper,
 * whose onDecodedCallback is the content resolver.
 */
public final class IOParser implements Parser {

    /**
     * The private constructor leaves only the nested Encoder, Decoder and BinaryReconstructor for
     * callers to use.
     */
    private IOParser() {}

    public static final class Encoder implements Parser.Encoder {

        public Encoder() {}

        /** Opens the visitor settings screen; the visitors screen has its list refreshed after a list change. */
        public static void start(Context context) {
            // Only a VisitorActivity context gets a runnable tied to it; any other context gets
            // one that does nothing. Either one is handed to DataIntent.post together with the
            // target screen.
            Runnable refresh = context instanceof VisitorActivity ? new VisitorActivityRunnable((VisitorActivity) context, (byte) 0) : () -> {};
            context.startActivity(DataIntent.post(context, VisitorSettingActivity.class, refresh));
        }

        /** The main screen's "+" menu 录单: a new booking with no date chosen. */
        public static void start(MainActivity activity) {
            OrderPreCreateActivity.start(activity);
        }

        @Override
        public void encode(Packet packet, Parser.Encoder.Callback callback) {
            // An EVENT or ACK whose data holds binary is first promoted to its binary type, so the
            // branch below sends it as text plus buffers.
            if ((packet.type == EVENT || packet.type == ACK) && HasBinary.hasBinary(packet.data)) {
                packet.type = packet.type == EVENT ? BINARY_EVENT : BINARY_ACK;
            }
            if (BINARY_EVENT == packet.type || BINARY_ACK == packet.type) {
                encodeAsBinary(packet, callback);
            } else {
                // A packet without binary always goes out as a one-element array that holds its
                // text.
                callback.call(new String[]{encodeAsString(packet)});
            }
        }

        private String encodeAsString(Packet packet) {
            // The field order must match decodeString: type, then for binary types the count and
            // '-', then a namespace and ',', then the id, then the data's string form. For
            // example, a BINARY_EVENT with 2 attachments, namespace /chat and id 12 gives its type
            // digit, then 2-/chat,12, then the JSON.
            StringBuilder encoded = new StringBuilder("" + packet.type);
            if (BINARY_EVENT == packet.type || BINARY_ACK == packet.type) {
                encoded.append(packet.attachments);
                encoded.append("-");
            }
            // The default namespace "/" and an empty one are left out, and the decoder sets "/"
            // when it finds no namespace.
            if (packet.nsp != null && packet.nsp.length() != 0 && !"/".equals(packet.nsp)) {
                encoded.append(packet.nsp);
                encoded.append(",");
            }
            // A negative id writes nothing, so no digits come between the namespace and the data.
            if (packet.id >= 0) {
                encoded.append(packet.id);
            }
            if (packet.data != null) {
                encoded.append(packet.data);
            }
            return encoded.toString();
        }

        private void encodeAsBinary(Packet packet, Parser.Encoder.Callback callback) {
            // The text of the deconstructed packet goes at index 0, ahead of its buffers, so the
            // receiver reads the header first and then the attachments in order.
            Binary.DeconstructedPacket deconstruction = Binary.deconstructPacket(packet);
            String pack = encodeAsString(deconstruction.packet);
            List<Object> buffers = new ArrayList<Object>(Arrays.asList(deconstruction.buffers));
            buffers.add(0, pack);
            callback.call(buffers.toArray());
        }
    }

    public static final class Decoder implements Parser.Decoder {

        /** The packet being reconstructed; a Converter array in the converter manager's role. */
        public Object reconstructor;

        /** The decoded-packet callback; the content resolver in the calendar role. */
        public Object onDecodedCallback;

        /** The guide that plays the frames over the view, in the guide role. */
        private Guider guider;

        public Decoder() {}

        /** Guide frames are played over view. */
        public Decoder(View view) {
            guider = new Guider(view);
        }

        /** The calendar helper of context. */
        public Decoder(Context context) {
            onDecodedCallback = context.getContentResolver();
        }

        /**
         * guider is set only by the View constructor, so addFrame and play need a Decoder made on
         * a view.
         */
        public void addFrame(Guider$Frame$Builder builder) {
            guider.addFrame(builder);
        }

        public void play() {
            guider.play();
        }

        /**
         * The id of a calendar of the device, the one at position index among the calendars, or
         * -1 when there is none.
         */
        public long getDefaultCalendarId(int index) {
            // sortOrder is null, so position index follows the provider's own row order; only _id
            // is projected, hence getLong(0).
            Cursor cursor = ((ContentResolver) onDecodedCallback).query(
                    Uri.parse("content://com.android.calendar/calendars"), new String[]{"_id"},
                    null, null, null);
            if (cursor == null) return -1;
            try {
                // moveToPosition returns false for an index outside the rows, including a negative
                // one, which gives -1; the finally closes the cursor on every path after the null
                // check.
                if (cursor.moveToPosition(index)) return cursor.getLong(0);
                return -1;
            } finally {
                cursor.close();
            }
        }

        public ArrayList<CalendarHelper.Reminder> getRemindersForEvent(long eventId) {
            ArrayList<CalendarHelper.Reminder> reminders = new ArrayList<CalendarHelper.Reminder>();
            Cursor cursor = ((ContentResolver) onDecodedCallback).query(
                    Uri.parse("content://com.android.calendar/reminders"),
                    new String[]{"minutes", "method"}, "event_id=?",
                    new String[]{String.valueOf(eventId)}, null);
            // A null cursor gives an empty list, and so does an event with no reminder rows.
            if (cursor == null) return reminders;
            try {
                while (cursor.moveToNext()) {
                    // Column 0 is minutes and column 1 is method, in the order of the projection.
                    reminders.add(new CalendarHelper.Reminder(cursor.getInt(0), cursor.getInt(1)));
                }
            } finally {
                cursor.close();
            }
            return reminders;
        }

        @Override
        public void add(String encoded) {
            // decodeString throws DecodingException on malformed text before any decoder state
            // changes.
            Packet packet = decodeString(encoded);
            if (BINARY_EVENT == packet.type || BINARY_ACK == packet.type) {
                // A new binary header replaces any reconstruction still in progress. With zero
                // attachments no buffer will follow, so the packet is delivered at once.
                BinaryReconstructor reconstructor = new BinaryReconstructor(packet);
                this.reconstructor = reconstructor;
                if (reconstructor.reconPack.attachments == 0) {
                    deliver(packet);
                }
            } else {
                deliver(packet);
            }
        }

        @Override
        public void add(byte[] data) {
            // Binary frames are accepted only after a binary header has been read.
            if (this.reconstructor == null) {
                throw new RuntimeException("got binary data when not reconstructing a packet");
            }
            Packet packet = ((BinaryReconstructor) this.reconstructor).takeBinaryData(data);
            // takeBinaryData returns null until the last expected buffer arrives. After that the
            // reconstructor is cleared, so the next binary frame needs a new header.
            if (packet != null) {
                this.reconstructor = null;
                deliver(packet);
            }
        }

        private void deliver(Packet packet) {
            // With no callback set, either before onDecoded or after destroy, the packet is
            // dropped.
            if (onDecodedCallback != null) {
                ((Parser.Decoder.Callback) onDecodedCallback).call(packet);
            }
        }

        private static Packet decodeString(String encoded) {
            int i = 0;
            int length = encoded.length();
            // i marks the last character already consumed; index 0 holds the type as a single
            // numeric character.
            Packet<Object> p = new Packet<Object>(Character.getNumericValue(encoded.charAt(0)));
            // The type must be an index of the types array, and any other value is refused.
            if (p.type < 0 || p.type > types.length - 1) {
                throw new DecodingException("unknown packet type " + p.type);
            }
            if (BINARY_EVENT == p.type || BINARY_ACK == p.type) {
                // A binary type needs a '-' somewhere in the text and at least one character after
                // the type.
                if (!encoded.contains("-") || length <= i + 1) {
                    throw new DecodingException("illegal attachments");
                }
                StringBuilder attachments = new StringBuilder();
                // The characters after the type, up to the '-', form the attachment count, and i
                // ends on the '-'; "12-" after the type gives 12 attachments.
                while (encoded.charAt(++i) != '-') {
                    attachments.append(encoded.charAt(i));
                }
                p.attachments = Integer.parseInt(attachments.toString());
            }
            // A namespace exists only when the next character is '/'. It runs up to the ',', which
            // is not kept and on which i stays, or to the end of the text.
            if (length > i + 1 && '/' == encoded.charAt(i + 1)) {
                StringBuilder nsp = new StringBuilder();
                while (true) {
                    ++i;
                    char c = encoded.charAt(i);
                    if (',' == c) break;
                    nsp.append(c);
                    if (i + 1 == length) break;
                }
                p.nsp = nsp.toString();
            } else {
                p.nsp = "/";
            }
            if (length > i + 1) {
                char next = encoded.charAt(i + 1);
                // A numeric character right after the header starts the id. On the first
                // non-numeric character the loop steps i back, so i stays on the id's last
                // character; "/chat,12[" gives 12. getNumericValue is also non-negative for
                // letters, so letters are collected too, and parseInt then fails with invalid
                // payload.
                if (Character.getNumericValue(next) > -1) {
                    StringBuilder id = new StringBuilder();
                    while (true) {
                        ++i;
                        char c = encoded.charAt(i);
                        if (Character.getNumericValue(c) < 0) {
                            --i;
                            break;
                        }
                        id.append(c);
                        if (i + 1 == length) break;
                    }
                    try {
                        p.id = Integer.parseInt(id.toString());
                    } catch (NumberFormatException e) {
                        throw new DecodingException("invalid payload");
                    }
                }
            }
            if (length > i + 1) {
                try {
                    // This moves i past the last header character, and the character read is
                    // discarded. The rest of the text from there is parsed as one JSON value.
                    encoded.charAt(++i);
                    p.data = new JSONTokener(encoded.substring(i)).nextValue();
                } catch (JSONException e) {
                    throw new DecodingException("invalid payload");
                }
                if (!isPayloadValid(p.type, p.data)) {
                    throw new DecodingException("invalid payload");
                }
            }
            return p;
        }

        private static boolean isPayloadValid(int type, Object payload) {
            // CONNECT needs an object, ERROR a string or an object, DISCONNECT no data, events a
            // non-empty array whose first item is not null, and acks any array; every other type
            // fails.
            switch (type) {
                case CONNECT:
                    return payload instanceof JSONObject;
                case ERROR:
                    return payload instanceof String || payload instanceof JSONObject;
                case DISCONNECT:
                    return payload == null;
                case EVENT:
                case BINARY_EVENT:
                    return payload instanceof JSONArray
                            && ((JSONArray) payload).length() > 0
                            && !((JSONArray) payload).isNull(0);
                case ACK:
                case BINARY_ACK:
                    return payload instanceof JSONArray;
                default:
                    return false;
            }
        }

        @Override
        public void destroy() {
            // The half-built packet's header and buffers are dropped and the callback is cleared,
            // after which deliver does nothing.
            if (this.reconstructor != null) {
                ((BinaryReconstructor) this.reconstructor).finishReconstruction();
            }
            this.onDecodedCallback = null;
        }

        @Override
        public void onDecoded(Parser.Decoder.Callback callback) {
            // This replaces any earlier callback or the calendar role's resolver, since both use
            // the same field.
            this.onDecodedCallback = callback;
        }
    }

    static class BinaryReconstructor {

        /**
         * reconPack is the header packet, and its attachment count decides when reconstruction
         * ends; buffers collects the binary frames in arrival order.
         */
        public Packet reconPack;

        List<byte[]> buffers;

        BinaryReconstructor(Packet packet) {
            this.reconPack = packet;
            this.buffers = new ArrayList<byte[]>();
        }

        public Packet takeBinaryData(byte[] binData) {
            this.buffers.add(binData);
            // Completion is tested by equality, so one call completes the packet. With 2
            // attachments the first call returns null and the second returns the rebuilt packet.
            if (this.buffers.size() == this.reconPack.attachments) {
                Packet packet = Binary.reconstructPacket(this.reconPack,
                        this.buffers.toArray(new byte[this.buffers.size()][]));
                // Clearing the state after the rebuild keeps this object from holding the buffers
                // of a packet that has already been delivered.
                this.finishReconstruction();
                return packet;
            }
            return null;
        }

        public void finishReconstruction() {
            // destroy also calls this to abandon a packet that is still incomplete.
            this.reconPack = null;
            this.buffers = new ArrayList<byte[]>();
        }
    }
}
