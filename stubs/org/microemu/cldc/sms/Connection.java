/*
 * Stand-in for the phone network and the game service: MicroEmulator's handler for sms:// URLs.
 * A sent message is appended to the outbox file (system property sms.outbox, default
 * sms-outbox.txt) as "address text" on one line, and printed. receive() waits for a file in the
 * inbox folder (system property sms.inbox, default sms-inbox, made when waiting starts), returns
 * its text and deletes it.
 */
package org.microemu.cldc.sms;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.util.Arrays;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, MessageConnection {

    public javax.microedition.io.Connection open(String name) throws IOException {
        return this;
    }

    public Message newMessage(String type) {
        return new Text(null, null);
    }

    public void send(Message message) throws IOException {
        String line = message.getAddress() + " " + ((TextMessage) message).getPayloadText();
        Writer out = new OutputStreamWriter(
                new FileOutputStream(System.getProperty("sms.outbox", "sms-outbox.txt"), true), "UTF-8");
        try {
            out.write(line + "\n");
        } finally {
            out.close();
        }
        System.out.println("SMS sent: " + line);
    }

    public Message receive() throws IOException {
        File inbox = new File(System.getProperty("sms.inbox", "sms-inbox"));
        inbox.mkdirs();
        while (true) {
            File[] files = inbox.listFiles();
            if (files != null && files.length > 0) {
                Arrays.sort(files);
                String text = new String(Files.readAllBytes(files[0].toPath()), "UTF-8").trim();
                files[0].delete();
                return new Text("sms://" + files[0].getName(), text);
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                throw new IOException("receive interrupted");
            }
        }
    }

    public void close() {
    }

    private static final class Text implements TextMessage {
        private String address;
        private String text;

        Text(String address, String text) {
            this.address = address;
            this.text = text;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPayloadText() {
            return text;
        }

        public void setPayloadText(String text) {
            this.text = text;
        }
    }
}
