// Stand-in for Minecraft's NbtIo: writes and reads a CompoundTag as bytes.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NbtIo {
    public static void write(CompoundTag tag, DataOutput out) throws IOException {
        tag.write(out);
    }

    public static CompoundTag read(DataInput in) throws IOException {
        return CompoundTag.read(in);
    }
}
