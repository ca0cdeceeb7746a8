// Stand-in for Minecraft 1.20.1: DrawContext. Nothing is drawn: texts, fills, textures and items are recorded.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public record Text(String text, int x, int y, int color, boolean shadow) { }
    public record Fill(int x1, int y1, int x2, int y2, int color) { }
    public record Texture(class_2960 id, int x, int y, int u, int v, int width, int height) { }
    public record Item(class_1799 stack, int x, int y) { }

    public final List<Text> texts = new ArrayList<>();
    public final List<Fill> fills = new ArrayList<>();
    public final List<Texture> textures = new ArrayList<>();
    public final List<Item> items = new ArrayList<>();

    public int method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
        texts.add(new Text(text, x, y, color, shadow));
        // Gives the plain end x, without the extra pixel Minecraft adds when the text has a
        // shadow.
        return x + renderer.method_1727(text);
    }

    public int method_51439(class_327 renderer, class_2561 text, int x, int y, int color, boolean shadow) {
        return method_51433(renderer, text.getString(), x, y, color, shadow);
    }

    public void method_25302(class_2960 texture, int x, int y, int u, int v, int width, int height) {
        textures.add(new Texture(texture, x, y, u, v, width, height));
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        fills.add(new Fill(x1, y1, x2, y2, color));
    }

    public void drawItem(class_1799 stack, int x, int y) {
        items.add(new Item(stack, x, y));
    }
}
