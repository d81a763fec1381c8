// The small working replacement for the app's server, written for this project: the plain http file server.
package com.prirator.alwaysshow.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves, by GET, the files the app fetches by absolute URL (see Views for the URL forms):
 * /files/cover/{coverId}.png, /files/avatar/{userId}.png, /files/banner/{announcementId}.png,
 * /files/works/{coverId}/{chapterId}/{file} (pages and novel texts) and
 * /ann/{system|activity}/{id}.html. Pictures are solid-colour PNGs made on first use from the colour
 * and size the state gives; an uploaded avatar is served as uploaded. No login is needed.
 */
public final class FileHandler implements HttpHandler {
    private static final int COVER_WIDTH = 240;
    private static final int COVER_HEIGHT = 320;
    private static final int AVATAR_SIZE = 120;
    private static final int BANNER_WIDTH = 640;
    private static final int BANNER_HEIGHT = 240;

    private final StubState state;
    private final Map<String, byte[]> pictures = new ConcurrentHashMap<>();

    FileHandler(StubState state) {
        this.state = state;
    }

    private static final class Found {
        final String type;
        final byte[] data;

        Found(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        String method = exchange.getRequestMethod();
        Found found = null;
        int status;
        if (!"GET".equalsIgnoreCase(method) && !"HEAD".equalsIgnoreCase(method)) {
            status = 405;
        } else {
            synchronized (state) {
                found = find(exchange.getRequestURI().getPath().split("/"));
            }
            status = found == null ? 404 : 200;
        }
        if (found == null) {
            found = new Found("text/plain; charset=utf-8",
                    (status + " " + (status == 404 ? "Not Found" : "Method Not Allowed")).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", found.type);
        boolean head = "HEAD".equalsIgnoreCase(method);
        exchange.sendResponseHeaders(status, head ? -1 : found.data.length);
        if (!head) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(found.data);
            }
        }
        exchange.close();
    }

    /**
     * segments of "/files/cover/1001.png" are "", "files", "cover", "1001.png".
     */
    private Found find(String[] segments) {
        try {
            if (segments.length == 4 && segments[1].equals("files")) {
                String name = segments[3];
                if (!name.endsWith(".png")) {
                    return null;
                }
                long id = Long.parseLong(name.substring(0, name.length() - 4));
                switch (segments[2]) {
                    case "cover":
                        Work work = state.work(id);
                        return work == null ? null : png(work.CoverColor, COVER_WIDTH, COVER_HEIGHT);
                    case "avatar":
                        User user = state.user(id);
                        if (user == null) {
                            return null;
                        }
                        if (user.avatarImage != null) {
                            return new Found(user.avatarType == null ? "image/jpeg" : user.avatarType, user.avatarImage);
                        }
                        return png(user.AvatarColor, AVATAR_SIZE, AVATAR_SIZE);
                    case "banner":
                        Announcement banner = state.announcement(true, (int) id);
                        return banner == null ? null : png(banner.BannerColor, BANNER_WIDTH, BANNER_HEIGHT);
                    default:
                        return null;
                }
            }
            if (segments.length == 6 && segments[1].equals("files") && segments[2].equals("works")) {
                Chapter chapter = state.chapter(Long.parseLong(segments[4]));
                if (chapter == null || chapter.CoverId != Long.parseLong(segments[3])) {
                    return null;
                }
                for (int i = 0; i < chapter.Contents.size(); i++) {
                    Content content = chapter.Contents.get(i);
                    for (boolean lower : new boolean[]{false, true}) {
                        if (content.fileName(i, lower).equals(segments[5])) {
                            return content.isText()
                                    ? new Found("text/plain; charset=utf-8", content.Text.getBytes(StandardCharsets.UTF_8))
                                    : png(content.Color, content.width(lower), content.height(lower));
                        }
                    }
                }
                return null;
            }
            if (segments.length == 4 && segments[1].equals("ann") && segments[3].endsWith(".html")) {
                boolean activity = segments[2].equals("activity");
                if (!activity && !segments[2].equals("system")) {
                    return null;
                }
                Announcement announcement = state.announcement(activity,
                        Integer.parseInt(segments[3].substring(0, segments[3].length() - 5)));
                return announcement == null ? null : new Found("text/html; charset=utf-8", page(announcement));
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return null;
    }

    private static byte[] page(Announcement announcement) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(announcement.Title)
                + "</title></head><body><h1>" + escape(announcement.Title) + "</h1><p>"
                + escape(announcement.Content == null ? "" : announcement.Content).replace("\n", "<br>")
                + "</p></body></html>";
        return html.getBytes(StandardCharsets.UTF_8);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private Found png(String color, int width, int height) {
        byte[] data = pictures.computeIfAbsent(color + "|" + width + "x" + height, key -> solidPng(color, width, height));
        return new Found("image/png", data);
    }

    /**
     * A width x height PNG filled with color ("#RRGGBB"; grey if unreadable).
     */
    static byte[] solidPng(String color, int width, int height) {
        int rgb;
        try {
            rgb = Integer.parseInt(color.replace("#", ""), 16);
        } catch (RuntimeException e) {
            rgb = 0x888888;
        }
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int[] row = new int[width];
        Arrays.fill(row, rgb);
        for (int y = 0; y < height; y++) {
            image.setRGB(0, y, width, 1, row, 0, width);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
