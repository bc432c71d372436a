// Stand-in for Minecraft's MutableComponent: a text that can be appended to.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final boolean translatable;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, boolean translatable, Object[] args) {
        this.text = text;
        this.translatable = translatable;
        this.args = args;
    }

    public MutableComponent m_7220_(Component sibling) { // append
        siblings.add(sibling);
        return this;
    }

    public MutableComponent m_130940_(ChatFormatting format) { // withStyle: the colour is not part of the text
        return this;
    }

    @Override
    public MutableComponent m_6881_() {
        MutableComponent copy = new MutableComponent(text, translatable, args);
        copy.siblings.addAll(siblings);
        return copy;
    }

    @Override
    public String getString() {
        StringBuilder builder = new StringBuilder();
        if (translatable) {
            Object[] shown = Arrays.stream(args).map(arg -> arg instanceof Component component ? component.getString() : arg).toArray();
            // Java's String.format reads every % code here; Minecraft's own translation parser
            // accepts only %s and positional %n$s.
            builder.append(String.format(Language.m_128107_().m_6834_(text), shown));
        } else {
            builder.append(text);
        }
        siblings.forEach(sibling -> builder.append(sibling.getString()));
        return builder.toString();
    }
}
