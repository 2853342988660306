/*
 * Stand-in for the Wireless Messaging API (JSR 120), which MicroEmulator does not ship: only the
 * members the game calls.
 */
package javax.wireless.messaging;

public interface BinaryMessage extends Message {
    byte[] getPayloadData();
}
