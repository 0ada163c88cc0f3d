/*
 * Parses a compact ASCII path language and draws it on a Canvas. The constructor unpacks int words
 * into pathBytes. render then walks the bytes one command letter at a time, using parseValue and
 * parsePoint to read scaled and offset numbers into args. The shape commands either extend an
 * android Path or, in line mode, append segments to float chunks, and each 'e' ends a shape, which
 * is then filled and stroked with the current style. Cursor, pen, style and mode all live in
 * fields that render resets when it starts.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

public final class PathPainter {
    /**
     * Buffers of 4096 floats that hold line-mode segments as x0,y0,x1,y1 groups. Only the last
     * buffer is partly used, up to chunkFill.
     */
    public ArrayList chunks;
    public int chunkFill;
    /**
     * commandPos is the first argument byte of the current command, and cursor is just past its
     * arguments. The parsers read only the span between them.
     */
    public int commandPos;
    public int cursor;
    /**
     * Counts the points drawn since the last move or close. While it is zero, the next segment
     * records subpathStart, the point 'z' returns to.
     */
    public int pointCount;
    public byte[] pathBytes;
    public Path path;
    public Paint strokePaint;

    public Rect bounds;

    public int fillColor;

    public int strokeColor;

    public float strokeWidth;

    public Paint fillPaint;
    /**
     * In mode 0 shapes are built as an android Path; in mode 1 lines go into chunks and curves are
     * skipped.
     */
    public int drawMode;
    /**
     * Set only by copy; when true, both paints get a MULTIPLY transfer mode.
     */
    public boolean multiply;
    /**
     * Holds the source words, or null for a bitmap-backed painter; copy uses this to pick the
     * constructor.
     */
    public int[] packedData;
    public Bitmap bitmap;

    /**
     * Unpacks the words low byte first into pathBytes, dropping trailing zero words and the zero
     * high bytes of the last word. An empty or all-zero array gives an empty path.
     */
    public PathPainter(int[] packed) {
        this.commandPos = 0;
        this.cursor = 0;
        this.pointCount = 0;
        this.chunkFill = 0;
        initState();
        this.packedData = packed;
        // index of the last non-zero word
        int length = packed.length - 1;
        while (length >= 0 && packed[length] == 0) {
            length--;
        }
        // unused high bytes of the last word
        int i = 0;
        if (length >= 0) {
            int lastWord = packed[length];
            while (i < 4 && ((lastWord >> ((3 - i) << 3)) & 255) == 0) {
                i++;
            }
        }
        // For example, {0x64636261, 0x00006665, 0}: length is 1, i is 2, and the array holds 8 - 2
        // = 6 bytes.
        byte[] bytes = new byte[((length + 1) << 2) - i];
        this.pathBytes = bytes;
        if (length >= 0) {
            // Only the low 4 - i bytes of the last word are copied, so its zero padding never
            // becomes part of the path.
            for (int byteIndex = 0; byteIndex < 4 - i; byteIndex++) {
                bytes[(length << 2) + byteIndex] = (byte) (packed[length] >> (byteIndex << 3));
            }
            // Each word before the last contributes all four bytes, lowest byte first.
            for (int wordIndex = 0; wordIndex < length; wordIndex++) {
                byte[] out = this.pathBytes;
                int base = wordIndex * 4;
                int word = packed[wordIndex];
                out[base] = (byte) word;
                out[base + 1] = (byte) (word >> 8);
                out[base + 2] = (byte) (word >> 16);
                out[base + 3] = (byte) (word >>> 24);
            }
        }
        try {
            // Logs the unpacked text; any exception is printed and construction still completes.
            Log.d("painter", new String(this.pathBytes, "US-ASCII"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps only the bitmap; pathBytes is left unset, and copy uses the bitmap to rebuild this
     * kind of painter.
     */
    public PathPainter(Bitmap bitmap2) {
        this.commandPos = 0;
        this.cursor = 0;
        this.pointCount = 0;
        this.chunkFill = 0;
        initState();
        this.bitmap = bitmap2;
    }

    /**
     * Builds a new painter from the same words or bitmap, so parse state is not shared. bounds is
     * shared by reference, and multiply is applied again as MULTIPLY on both new paints. Colors,
     * widths and paint settings made during render are not copied; a null input returns null.
     */
    public static PathPainter copy(PathPainter pathPainter) {
        PathPainter pathPainter2;
        if (pathPainter == null) {
            return null;
        }
        int[] packed = pathPainter.packedData;
        if (packed != null) {
            pathPainter2 = new PathPainter(packed);
        } else {
            pathPainter2 = new PathPainter(pathPainter.bitmap);
        }
        pathPainter2.bounds = pathPainter.bounds;
        boolean z = pathPainter.multiply;
        pathPainter2.multiply = z;
        if (z) {
            pathPainter2.strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
            pathPainter2.fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        }
        return pathPainter2;
    }

    /**
     * Reads one number starting at start into args[index] and returns the start of the next
     * number. index & 1 picks the x or y axis. Because the scan starts at start + 1, a leading '-'
     * stays in the number, so "3-4" reads as 3 and then -4. If the number is malformed,
     * args[index] keeps its old value and the returned position is the end of the token.
     */
    public final int parseValue(int start, int index) {
        double[] args = this.args;
        int pos = start + 1;
        try {
            // a value ends at ',', ' ' or '-'
            while (pos < this.cursor) {
                byte ch = this.pathBytes[pos];
                if (ch == ',' || ch == ' ' || ch == '-') {
                    break;
                }
                pos++;
            }
            args[index] = Float.valueOf(new String(this.pathBytes, start, pos - start)).floatValue();
            // For example, with scale {2,2}, offset {10,0} and absolute "3,4", index 0 gets 3*2+10
            // = 16, and pos moves past the comma onto '4'.
            args[index] = args[index] * this.scale[index & 1];
            // Relative values are based on the current pen position and ignore the offset;
            // absolute values add the offset.
            if (this.relative) {
                args[index] = args[index] + this.currentPoint[index & 1];
            } else {
                args[index] = args[index] + this.offset[index & 1];
            }
            if (pos != this.cursor && this.pathBytes[pos] == ',') {
                pos++;
            }
            while (pos < this.cursor && this.pathBytes[pos] == ' ') {
                pos++;
            }
        } catch (Exception ignored) {
        }
        return pos;
    }

    public final double[] subpathStart = new double[2];
    /**
     * The pen position in output coordinates, with scale and offset already applied.
     */
    public final double[] currentPoint = new double[2];
    public final double[] offset = new double[2];
    public final double[] scale = new double[2];
    /**
     * The width and height given to render; a 'w' style uses their mean.
     */
    public final double[] viewSize = new double[2];
    /**
     * Holds up to three parsed points as x,y pairs: for curves, indices 0-1 and 2-3 are control
     * points and 4-5 the end point.
     */
    public final double[] args = new double[6];
    public boolean relative;
    /**
     * The fill paint is copied from the anti-aliased stroke paint, so it keeps anti-aliasing, and
     * it starts fully transparent.
     */
    public final void initState() {
        this.chunks = new ArrayList();
        Path path2 = new Path();
        this.path = path2;
        Paint paint = new Paint();
        this.strokePaint = paint;
        paint.setAntiAlias(true);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        Paint paint2 = new Paint(this.strokePaint);
        this.fillPaint = paint2;
        paint2.setStyle(Paint.Style.FILL);
        this.fillPaint.setColor(0);
    }

    /**
     * Four calls append one segment. Because 4096 is a multiple of four, a segment never spans two
     * chunks.
     */
    public final void addChunkValue(double d) {
        try {
            if (this.chunks.size() == 0 || this.chunkFill == 4096) {
                this.chunks.add(new float[4096]);
                this.chunkFill = 0;
            }
            ArrayList arrayList = this.chunks;
            int size = arrayList.size() - 1;
            if (size <= 0) {
                size = 0;
            }
            ((float[]) arrayList.get(size))[this.chunkFill] = (float) d;
            this.chunkFill++;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mode 0 draws the Path. Any other mode draws every chunk as separate line segments.
     */
    public final void drawPath(Canvas canvas, int mode, Paint paint) {
        if (mode == 0) {
            canvas.drawPath(this.path, paint);
            return;
        }
        Iterator it = this.chunks.iterator();
        int index = 0;
        while (it.hasNext()) {
            float[] chunk = (float[]) it.next();
            int length = chunk.length;
            // Only chunkFill floats of the last chunk are in use. For example, three chunks with
            // chunkFill 100 draw 4096, 4096 and 100 floats.
            if (index == this.chunks.size() - 1) {
                length = this.chunkFill;
            }
            canvas.drawLines(chunk, 0, length, paint);
            index++;
        }
    }

    /**
     * Reads x into args[2*point] and y into args[2*point+1], and returns the position after both;
     * point 2 fills args[4] and args[5].
     */
    public final int parsePoint(int start, int point) {
        return parseValue(parseValue(start, point << 1), (point << 1) + 1);
    }

    /**
     * Draws a line from the pen to each parsed point until cursor. The do-while always reads at
     * least one point.
     */
    public final void parseLinePoints(int pos) {
        do {
            int next = parsePoint(pos, 0);
            int count = this.pointCount;
            double[] current = this.currentPoint;
            // The first point of a sub-path records where a later 'z' returns.
            if (count == 0) {
                double[] start = this.subpathStart;
                start[0] = current[0];
                start[1] = current[1];
            }
            this.pointCount = count + 1;
            int mode = this.drawMode;
            double[] args = this.args;
            if (mode == 1) {
                addChunkValue(current[0]);
                addChunkValue(this.currentPoint[1]);
                addChunkValue(args[0]);
                addChunkValue(args[1]);
            } else if (mode == 0) {
                this.path.lineTo((float) args[0], (float) args[1]);
            }
            // The end point becomes the pen position, so relative points chain from one to the
            // next.
            double[] point = this.currentPoint;
            point[0] = args[0];
            point[1] = args[1];
            pos = next;
        } while (pos < this.cursor);
    }

    /**
     * Draws the whole path with the given offset, scale and view size. Each pass of the outer loop
     * parses commands up to an 'e' or the end of the bytes, then draws that shape. Style values
     * and drawMode carry over from one shape to the next; args, the Path and the chunks are
     * cleared for each shape.
     */
    public final void render(Canvas canvas, float offsetX, float offsetY, double scaleX, double scaleY, double width, double height) {
        byte[] bytes;
        this.drawMode = 0;
        double[] scale = this.scale;
        scale[0] = scaleX;
        scale[1] = scaleY;
        double[] offset = this.offset;
        offset[0] = (double) offsetX;
        offset[1] = (double) offsetY;
        double[] viewSize = this.viewSize;
        viewSize[0] = width;
        viewSize[1] = height;
        this.fillColor = 0;
        this.strokeWidth = 0.0f;
        this.strokeColor = 0;
        this.commandPos = 0;
        this.cursor = 0;
        do {
            double[] args = this.args;
            for (int i = 0; i < args.length; i++) {
                args[i] = 0.0d;
            }
            this.path.reset();
            this.chunks.clear();
            this.chunkFill = 0;
            boolean shapeEnded = false;
            while (true) {
                bytes = this.pathBytes;
                // Stops at the end of the bytes or right after an 'e'.
                if (this.commandPos >= bytes.length || shapeEnded) {
                    break;
                }
                // The letter is at cursor; commandPos and cursor then both step past it.
                int command = bytes[this.cursor];
                this.cursor++;
                this.commandPos++;
                // the arguments run up to the next command letter
                while (this.cursor < bytes.length && bytes[this.cursor] <= '9') {
                    this.cursor++;
                }
                // upper case commands take absolute coordinates
                if (command >= 'A' && command <= 'Z') {
                    // Adding 32 makes the letter lower case, so each branch below handles both
                    // forms.
                    command = (byte) (command + 32);
                    this.relative = false;
                } else {
                    this.relative = true;
                }
                double[] start = this.subpathStart;
                double[] current = this.currentPoint;
                if (command == 'e') {
                    // end of a shape: draw it, then start the next one
                    this.commandPos = this.cursor;
                    shapeEnded = true;
                    continue;
                }
                // Each set of three points is a control point, a second control point and the end
                // point. In relative mode all three are measured from the same pen position,
                // because current changes only after they are read. Line mode adds nothing for
                // curves.
                if (command == 'c') {
                    int pos = this.commandPos;
                    do {
                        pos = parsePoint(parsePoint(parsePoint(pos, 0), 1), 2);
                        if (this.pointCount == 0) {
                            start[0] = current[0];
                            start[1] = current[1];
                        }
                        this.pointCount++;
                        current[0] = args[4];
                        current[1] = args[5];
                        if (this.drawMode == 0) {
                            this.path.cubicTo((float) args[0], (float) args[1], (float) args[2], (float) args[3], (float) args[4], (float) args[5]);
                        }
                    } while (pos < this.cursor);
                    // The last second control point stays in args[0..1] so a following 's' or 't'
                    // can use it.
                    args[0] = args[2];
                    args[1] = args[3];
                } else if (command == 'h') {
                    // Each value sets only x, and y stays at the pen's. For example, relative "h3"
                    // with scale 2 from (10,5) draws to (16,5).
                    int pos = this.commandPos;
                    do {
                        pos = parseValue(pos, 0);
                        if (this.pointCount == 0) {
                            start[0] = current[0];
                            start[1] = current[1];
                        }
                        this.pointCount++;
                        if (this.drawMode == 1) {
                            addChunkValue(current[0]);
                            addChunkValue(current[1]);
                            addChunkValue(args[0]);
                            addChunkValue(current[1]);
                        }
                        if (this.drawMode == 0) {
                            this.path.lineTo((float) args[0], (float) current[1]);
                        }
                        current[0] = args[0];
                    } while (pos < this.cursor);
                    // With args[0..1] equal to the pen, a following 's' or 't' uses the current
                    // point as its first control point.
                    args[1] = current[1];
                } else if (command == 'v') {
                    // Each value sets only y, and x stays at the pen's, mirroring 'h'.
                    int pos = this.commandPos;
                    do {
                        pos = parseValue(pos, 1);
                        if (this.pointCount == 0) {
                            start[0] = current[0];
                            start[1] = current[1];
                        }
                        this.pointCount++;
                        if (this.drawMode == 1) {
                            addChunkValue(current[0]);
                            addChunkValue(current[1]);
                            addChunkValue(current[0]);
                            addChunkValue(args[1]);
                        }
                        if (this.drawMode == 0) {
                            this.path.lineTo((float) current[0], (float) args[1]);
                        }
                        current[1] = args[1];
                    } while (pos < this.cursor);
                    args[0] = current[0];
                } else if (command == 'l') {
                    parseLinePoints(this.commandPos);
                } else if (command == 'm') {
                    // A move also resets pointCount, so the next segment records a new sub-path
                    // start.
                    int pos = parsePoint(this.commandPos, 0);
                    current[0] = args[0];
                    current[1] = args[1];
                    if (this.drawMode == 0) {
                        this.path.moveTo((float) args[0], (float) args[1]);
                    }
                    this.pointCount = 0;
                    // further points after a move are line points
                    if (pos != this.cursor) {
                        parseLinePoints(pos);
                    }
                } else if (command == 's' || command == 't') {
                    // the first control point is taken from the previous curve
                    int pos = this.commandPos;
                    do {
                        // Only the second control point and the end point are read here;
                        // args[0..1] keep whatever the previous command left.
                        pos = parsePoint(parsePoint(pos, 1), 2);
                        if (this.pointCount == 0) {
                            start[0] = current[0];
                            start[1] = current[1];
                        }
                        this.pointCount++;
                        current[0] = args[4];
                        current[1] = args[5];
                        if (this.drawMode == 0) {
                            this.path.cubicTo((float) args[0], (float) args[1], (float) args[2], (float) args[3], (float) args[4], (float) args[5]);
                        }
                        args[0] = args[2];
                        args[1] = args[3];
                    } while (pos < this.cursor);
                } else if (command == 'z') {
                    // close the sub-path back to its start
                    if (this.pointCount > 0) {
                        if (this.drawMode == 1) {
                            addChunkValue(current[0]);
                            addChunkValue(current[1]);
                            addChunkValue(start[0]);
                            addChunkValue(start[1]);
                        }
                        if (this.drawMode == 0) {
                            this.path.lineTo((float) start[0], (float) start[1]);
                            this.path.close();
                        }
                        current[0] = start[0];
                        current[1] = start[1];
                    }
                    // The count resets even when no points were drawn, so a 'z' right after a move
                    // or close draws nothing.
                    this.pointCount = 0;
                } else if (command == '{') {
                    // style block of the form {key:value}
                    while (this.cursor < bytes.length && bytes[this.cursor] != '}') {
                        this.cursor++;
                    }
                    // The text runs from just after '{' up to, but not including, '}'.
                    try {
                        String str = new String(bytes, this.commandPos, this.cursor - this.commandPos, "US-ASCII");
                        // indexOf is the position after ':'. For "sc:r" it is 3, so second is 'c'
                        // and the start cap becomes round. For "w:0.01" it is 2, so second is
                        // '\0'.
                        int indexOf = str.indexOf(':') + 1;
                        char charAt = str.charAt(0);
                        char second;
                        if (indexOf > 2) {
                            second = str.charAt(1);
                        } else {
                            second = '\0';
                        }
                        if (second == '\0') {
                            if (charAt == 'w') {
                                double value = Double.valueOf(str.substring(indexOf));
                                // The width is the value times the mean view size: w:0.01 with 200
                                // by 100 gives 1.5.
                                this.strokeWidth = (float) ((viewSize[0] + viewSize[1]) * value * 0.5d);
                            } else if (charAt == 's') {
                                // Colors are hex. Parsing as a long and then casting accepts
                                // eight-digit ARGB values above the int range, so ff000000 becomes
                                // opaque black.
                                this.strokeColor = (int) Long.parseLong(str.substring(indexOf), 16);
                            } else if (charAt == 'f') {
                                this.fillColor = (int) Long.parseLong(str.substring(indexOf), 16);
                            } else if (charAt == 'h') {
                                double value = Double.valueOf(str.substring(indexOf));
                                // 'h' and 'v' rescale one axis for the rest of this render call,
                                // for both coordinates and later stroke widths.
                                scale[0] *= value;
                                viewSize[0] *= value;
                            } else if (charAt == 'v') {
                                double value = Double.valueOf(str.substring(indexOf));
                                scale[1] *= value;
                                viewSize[1] *= value;
                            } else if (charAt == 'm') {
                                // Only the value 'l' switches to line mode, and nothing here
                                // switches back.
                                if (str.charAt(indexOf) == 'l') {
                                    this.drawMode = 1;
                                }
                            } else if (charAt == 'j') {
                                char join = str.charAt(indexOf);
                                // 'r' gives a round join, 'b' a bevel join, and anything else a
                                // miter join.
                                this.strokePaint.setStrokeJoin(join == 'r' ? Paint.Join.ROUND : join == 'b' ? Paint.Join.BEVEL : Paint.Join.MITER);
                            }
                        } else if (charAt == 's' && second == 'c') {
                            // 'sc' and 'ec' set the same single cap on the stroke paint, so
                            // whichever comes later wins.
                            char cap = str.charAt(indexOf);
                            this.strokePaint.setStrokeCap(cap == 'r' ? Paint.Cap.ROUND : cap == 's' ? Paint.Cap.SQUARE : Paint.Cap.BUTT);
                        } else if (charAt == 'e' && second == 'c') {
                            char cap = str.charAt(indexOf);
                            this.strokePaint.setStrokeCap(cap == 'r' ? Paint.Cap.ROUND : cap == 's' ? Paint.Cap.SQUARE : Paint.Cap.BUTT);
                        } else if (charAt == 'm' && second == 'l') {
                            // 'ml' sets the stroke paint's miter limit.
                            this.strokePaint.setStrokeMiter((float) Double.valueOf(str.substring(indexOf)).doubleValue());
                        }
                    } catch (Exception e) {
                        // A malformed style is printed and skipped, and the cursor still moves
                        // past the '}'.
                        e.printStackTrace();
                    }
                    this.cursor++;
                }
                // Every other command resumes parsing at the next command letter.
                this.commandPos = this.cursor;
            }
            // The fill paint always takes fillColor, but a color of 0 means the shape is not
            // filled.
            this.fillPaint.setColor(this.fillColor);
            if (this.fillColor != 0) {
                drawPath(canvas, this.drawMode, this.fillPaint);
            }
            this.strokePaint.setColor(this.strokeColor);
            this.strokePaint.setStrokeWidth(this.strokeWidth);
            // A stroke is drawn only when both the width and the color are non-zero.
            if (this.strokeWidth > 0.0f && this.strokeColor != 0) {
                drawPath(canvas, this.drawMode, this.strokePaint);
            }
        } while (this.commandPos < bytes.length);
    }
}
