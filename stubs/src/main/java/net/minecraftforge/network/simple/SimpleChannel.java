// Stand-in for Forge's SimpleChannel: messages with an index, an encoder, a decoder and a handler.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class SimpleChannel {
    private record Message<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) { }

    private final Map<Integer, Message<?>> byIndex = new HashMap<>();
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        Message<M> message = new Message<>(index, type, encoder, decoder, handler);
        byIndex.put(index, message);
        byType.put(type, message);
    }

    /** Writes the message's index and body, then the server reads them and runs the handler for the client's player. */
    @SuppressWarnings("unchecked")
    public <M> void sendToServer(M message) {
        Message<M> sent = (Message<M>) byType.get(message.getClass());
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        buffer.writeInt(sent.index());
        sent.encoder().accept(message, buffer);
        // The message is handled at once in this process, unlike Forge, which sends it over the
        // connection and handles it later on the server side.
        receive(buffer, new NetworkEvent.Context(Minecraft.m_91087_().f_91074_.connection));
    }

    @SuppressWarnings("unchecked")
    private <M> void receive(FriendlyByteBuf buffer, NetworkEvent.Context context) {
        Message<M> received = (Message<M>) byIndex.get(buffer.readInt());
        received.handler().accept(received.decoder().apply(buffer), () -> context);
    }
}
