// Stand-in for Minecraft 1.20.1: PacketByteBuf over a Netty buffer, with length-checked UTF-8 strings.
package net.minecraft;

import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;

public class class_2540 {
    private final ByteBuf buf;

    public class_2540(ByteBuf buf) {
        this.buf = buf;
    }

    public class_2540 method_10788(String string, int maxLength) {
        if (string.length() > maxLength) {
            throw new IllegalArgumentException("String too big (was " + string.length() + " characters, max " + maxLength + ")");
        }
        byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
        // The length goes out as a fixed four-byte int where the game writes a VarInt, and errors
        // are IllegalArgumentException, not the game's encoder and decoder exceptions.
        buf.writeInt(bytes.length);
        buf.writeBytes(bytes);
        return this;
    }

    public String method_10800(int maxLength) {
        int length = buf.readInt();
        if (length > maxLength * 3 || length < 0) {
            throw new IllegalArgumentException("The received encoded string buffer length is longer than maximum allowed (" + length + " > " + maxLength * 3 + ")");
        }
        byte[] bytes = new byte[length];
        buf.readBytes(bytes);
        String string = new String(bytes, StandardCharsets.UTF_8);
        if (string.length() > maxLength) {
            throw new IllegalArgumentException("The received string length is longer than maximum allowed (" + string.length() + " > " + maxLength + ")");
        }
        return string;
    }

    public class_2540 writeInt(int value) {
        buf.writeInt(value);
        return this;
    }

    public int readInt() { return buf.readInt(); }
}
