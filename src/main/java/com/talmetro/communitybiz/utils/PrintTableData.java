package com.talmetro.communitybiz.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A receipt table: headers name each column's title, its key in the row maps and its width in
 * printed columns (a Chinese character takes two). getLines() lays the header and the rows out in
 * those fixed widths; a value longer than its column wraps onto the next line of the row.
 */
public class PrintTableData {

    private List<HeaderLable> headers = new ArrayList<>();
    private List<Map<String, String>> dataList = new ArrayList<>();

    public static class HeaderLable {
        public final String title;
        public final String key;
        public final int width;

        public HeaderLable(String title, String key, int width) {
            this.title = title;
            this.key = key;
            this.width = width;
        }
    }

    public void setHeaders(List<HeaderLable> headers) {
        this.headers = headers;
    }

    public void setDataList(List<Map<String, String>> dataList) {
        this.dataList = dataList;
    }

    /** The header line, then each row's lines, without line ends. */
    public List<String> getLines() {
        List<String> lines = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (HeaderLable header : headers) {
            titles.add(header.title);
        }
        lines.addAll(row(titles));
        for (Map<String, String> map : dataList) {
            List<String> cells = new ArrayList<>();
            for (HeaderLable header : headers) {
                String value = map.get(header.key);
                cells.add(value == null ? "" : value);
            }
            lines.addAll(row(cells));
        }
        return lines;
    }

    private List<String> row(List<String> cells) {
        List<List<String>> pieces = new ArrayList<>();
        int height = 1;
        for (int i = 0; i < cells.size(); i++) {
            List<String> split = split(cells.get(i), headers.get(i).width);
            pieces.add(split);
            height = Math.max(height, split.size());
        }
        List<String> lines = new ArrayList<>();
        for (int line = 0; line < height; line++) {
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < pieces.size(); i++) {
                String piece = line < pieces.get(i).size() ? pieces.get(i).get(line) : "";
                text.append(piece);
                if (i < pieces.size() - 1) {
                    for (int pad = width(piece); pad < headers.get(i).width; pad++) {
                        text.append(' ');
                    }
                }
            }
            lines.add(text.toString().replaceAll(" +$", ""));
        }
        return lines;
    }

    /** Cuts text into pieces no wider than width (at least one character each). */
    private static List<String> split(String text, int width) {
        List<String> pieces = new ArrayList<>();
        StringBuilder piece = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            String c = text.substring(i, i + 1);
            if (piece.length() > 0 && width(piece.toString()) + width(c) > width) {
                pieces.add(piece.toString());
                piece.setLength(0);
            }
            piece.append(c);
        }
        if (piece.length() > 0 || pieces.isEmpty()) {
            pieces.add(piece.toString());
        }
        return pieces;
    }

    /** Printed width: two columns for a non-ASCII (Chinese) character, one otherwise. */
    public static int width(String text) {
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            width += text.charAt(i) > 0x7F ? 2 : 1;
        }
        return width;
    }
}
