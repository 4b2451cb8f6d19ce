/*
 * A ring transformation that colors the ring from the image itself instead of the fixed ring
 * color. transform downsizes large bitmaps, reads their pixels and groups them into entries
 * through the q.w.a types. It then scores those entries against six targets and picks one target's
 * best match, with an ordered fallback. The chosen color goes to the inherited drawRing. When
 * nothing is chosen, ringColor is used.
 */
package app.thread.image.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseBooleanArray;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class ExtractedColorRingTransformation extends ColorRingTransformation {

    public ExtractedColorRingTransformation(Context context) {
        super(context);
    }

    public ExtractedColorRingTransformation(Context context, int thickness) {
        super(context, thickness);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update("ExtractedColorRingTransformation".getBytes());
        // It has the same key layout as the parent with a different prefix, so extracted and fixed
        // rings never share cached bitmaps.
        messageDigest.update(ByteBuffer.allocate(8).putInt(thickness).putInt(ringColor).array());
    }

    @Override
    public Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int containerColor = ringColor;
        ArrayList<q.w.a.c> targets = new ArrayList<>();
        ArrayList<q.w.a.b.b_2> filters = new ArrayList<>();

        // A null or recycled input throws IllegalArgumentException instead of falling back to the
        // fixed color.
        if (toTransform != null && !toTransform.isRecycled()) {
            filters.add(q.w.a.b.a_5);
            targets.add(q.w.a.c.e);
            targets.add(q.w.a.c.f);
            targets.add(q.w.a.c.g);
            targets.add(q.w.a.c.h);
            targets.add(q.w.a.c.i);
            targets.add(q.w.a.c.j);

            double scaleRatio = -1.0D;
            int area = toTransform.getWidth() * toTransform.getHeight();
            // Bitmaps whose pixel area exceeds 12544 are scaled so their area is about that limit.
            // For example, 224x224 has area 50176, which gives a ratio of sqrt(0.25) = 0.5 and a
            // 112x112 copy; ceil can round each side up by one pixel.
            if (area > 12544) {
                scaleRatio = Math.sqrt((double) 12544 / (double) area);
            }

            Bitmap bitmap;
            if (scaleRatio > 0.0D) {
                bitmap = Bitmap.createScaledBitmap(toTransform, (int) Math.ceil((double) toTransform.getWidth() * scaleRatio), (int) Math.ceil((double) toTransform.getHeight() * scaleRatio), false);
            } else {
                bitmap = toTransform;
            }

            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            int[] pixels = new int[bitmapWidth * bitmapHeight];
            bitmap.getPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);

            q.w.a.b.b_2[] filterArray = filters.isEmpty() ? null : filters.toArray(new q.w.a.b.b_2[filters.size()]);
            q.w.a.a palette = new q.w.a.a(pixels, 16, filterArray);

            // Only the scaled copy is recycled. The caller's bitmap is still needed by drawRing.
            if (bitmap != toTransform) {
                bitmap.recycle();
            }

            List<q.w.a.b.c> allSwatches = palette.c;
            SparseBooleanArray usedColors = new SparseBooleanArray();
            q.f.h<q.w.a.c, q.w.a.b.c> targetToSwatchMap = new q.f.a<>();
            q.w.a.b.c dominant = null;
            int dominantPopulation = Integer.MIN_VALUE;

            // This keeps the entry with the largest e, and the first one wins a tie. With an empty
            // list, dominant stays null, and later population scores divide by 1.
            for (int i = 0, suitableSwatches = allSwatches.size(); i < suitableSwatches; ++i) {
                q.w.a.b.c iterator = allSwatches.get(i);
                if (iterator.e > dominantPopulation) {
                    dominantPopulation = iterator.e;
                    dominant = iterator;
                }
            }

            for (int i = 0, suitableSwatches = targets.size(); i < suitableSwatches; ++i) {
                q.w.a.c target = targets.get(i);

                // normalize the positive weights so that they sum up to 1
                float weightSum = 0.0F;
                // Normalization writes back into target.c itself, so the target objects carry the
                // divided weights after this call. For example, weights 1, 2 and 1 sum to 4 and
                // become 0.25, 0.5 and 0.25, while weights of zero or below are left as they are.
                for (int j = 0; j < target.c.length; ++j) {
                    float weight = target.c[j];
                    if (weight > 0.0F) {
                        weightSum += weight;
                    }
                }
                if (weightSum != 0.0F) {
                    for (int j = 0; j < target.c.length; ++j) {
                        if (target.c[j] > 0.0F) {
                            target.c[j] /= weightSum;
                        }
                    }
                }

                q.w.a.b.c suitableSwatches1 = null;
                float maxScore = 0.0F;

                for (int j = 0, swatchCount = allSwatches.size(); j < swatchCount; ++j) {
                    q.w.a.b.c scoredSwatch = allSwatches.get(j);
                    float[] hsl = scoredSwatch.b();
                    q.w.a.b.c selectedSwatch = null;
                    // An entry qualifies only if hsl[1] lies within target.a[0] to target.a[2] and
                    // hsl[2] within target.b[0] to target.b[2], both bounds inclusive. Its d value
                    // must also not have been claimed by an earlier target.
                    if (hsl[1] >= target.a[0]) {
                        if (hsl[1] <= target.a[2]) {
                            if (hsl[2] >= target.b[0]) {
                                if (hsl[2] <= target.b[2]) {
                                    if (!usedColors.get(scoredSwatch.d)) {
                                        selectedSwatch = scoredSwatch;
                                    }
                                }
                            }
                        }
                    }

                    if (selectedSwatch != null) {
                        float[] hslx = selectedSwatch.b();
                        float saturationScore = 0.0F;
                        float luminanceScore = 0.0F;
                        float populationScore = 0.0F;
                        int maxPopulation = dominant != null ? dominant.e : 1;
                        // Each weighted part rewards closeness to the target's middle value. With
                        // weight 0.25, hsl[1] 0.6 and target.a[1] 0.5, this part gives 0.25 * 0.9
                        // = 0.225.
                        if (target.c[0] > 0.0F) {
                            saturationScore = target.c[0];
                            saturationScore = saturationScore * (1.0F - Math.abs(hslx[1] - target.a[1]));
                        }

                        if (target.c[1] > 0.0F) {
                            luminanceScore = target.c[1];
                            luminanceScore = luminanceScore * (1.0F - Math.abs(hslx[2] - target.b[1]));
                        }

                        if (target.c[2] > 0.0F) {
                            populationScore = target.c[2] * ((float) selectedSwatch.e / maxPopulation);
                        }

                        // The first qualifying entry is always taken even with a score of 0. Later
                        // entries replace it only with a strictly higher score, so ties keep the
                        // earlier one.
                        if (suitableSwatches1 == null || saturationScore + luminanceScore + populationScore > maxScore) {
                            maxScore = saturationScore + luminanceScore + populationScore;
                            suitableSwatches1 = selectedSwatch;
                        }
                    }
                }

                // Only targets whose d flag is set claim their match, which keeps later targets
                // from choosing the same color.
                if (suitableSwatches1 != null && target.d) {
                    usedColors.append(suitableSwatches1.d, true);
                }

                // A target with no qualifying entry is stored with a null value, which the
                // fallback below treats as missing.
                targetToSwatchMap.put(target, suitableSwatches1);
            }

            usedColors.clear();
            q.w.a.b.c swatch = targetToSwatchMap.get(q.w.a.c.f);
            if (swatch == null) {
                // Target f is preferred. Otherwise the value q.i.l.a.c gives for the dominant
                // entry's d, or for the fixed default when there is no dominant entry, selects a
                // branch. Below 0.5 it tries e then h; at 0.5 or above it tries g then j.
                if (q.i.l.a.c(dominant != null ? dominant.d : -16777216) < 0.5D) {
                    swatch = targetToSwatchMap.get(q.w.a.c.e);
                    if (swatch == null) {
                        swatch = targetToSwatchMap.get(q.w.a.c.h);
                    }
                } else {
                    swatch = targetToSwatchMap.get(q.w.a.c.g);
                    if (swatch == null) {
                        swatch = targetToSwatchMap.get(q.w.a.c.j);
                    }
                }
            }

            if (swatch != null) {
                containerColor = swatch.d;
            }

            return drawRing(pool, toTransform, containerColor);
        } else {
            throw new IllegalArgumentException("Bitmap is not valid");
        }
    }
}
