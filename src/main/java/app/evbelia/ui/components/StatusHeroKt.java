/*
 * Renders a connection status card and a ping card with a small latency chart, plus the helpers
 * that shape their numbers. StatusHero picks green or red colours and a shield icon from
 * connected, shows translated protection text and the elapsed time from elapsedMillis and
 * formatElapsed, then nests PingCard_942rkJo in compact mode. PingCard_942rkJo reads
 * PingHistory.INSTANCE samples, colours them with qualityColour and passes them to drawPlotOf. The
 * callback that drawPlotOf stores runs drawPingChart, which lays the samples out as 40 points
 * through valueToY and draws the paths built by ChartPathKt.buildSeriesPaths.
 */
package app.evbelia.ui.components;

import app.evbelia.ui.i18n.TranslatorKt;
import app.evbelia.ui.icons.UnifyIcons;
import app.evbelia.ui.theme.TypeKt;
import app.evbelia.ui.theme.UnifyColors;
import app.evbelia.ui.theme.UnifyRadius;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import unnamed.a50;
import unnamed.b01;
import unnamed.bc;
import unnamed.bk;
import unnamed.bu0;
import unnamed.c;
import unnamed.cv0;
import unnamed.e20;
import unnamed.em0;
import unnamed.f7;
import unnamed.fv0;
import unnamed.g00;
import unnamed.g51;
import unnamed.gl;
import unnamed.iu0;
import unnamed.iv1;
import unnamed.j71;
import unnamed.jk;
import unnamed.ka0;
import unnamed.kf;
import unnamed.l10;
import unnamed.ln;
import unnamed.mn;
import unnamed.n10;
import unnamed.ny1;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import unnamed.oe1;
import unnamed.pa1;
import unnamed.si0;
import unnamed.t30;
import unnamed.tf;
import unnamed.ti0;
import unnamed.u80;
import unnamed.ve1;
import unnamed.vk;
import unnamed.w40;
import unnamed.wk;
import unnamed.x2;
import unnamed.xe;
import unnamed.xe1;
import unnamed.y20;
import unnamed.ze0;

public final class StatusHeroKt {
   /**
    * PADDING_TOP divided by this gives the top padding as a share of the plot height: 2/24 of h.
    */
   private static final float CHART_H = 24.0F;
   private static final int HISTORY_POINTS = 40;
   private static final int MIN_SPAN_MS = 30;
   private static final float PADDING_TOP = 2.0F;

   /**
    * Bits 2, 4 and 8 of defaults mark modifier, height and compact as not given; they then become
    * cv0.a, 48 and false. Each parameter has a 3-bit slot in changed and dirty starting at bit 1
    * (masks 6, 48, 384, 3072).
    */
   public static final void PingCard_942rkJo(Integer ping, fv0 modifier, float height, boolean compact, mn composer, int changed, int defaults) {
      int dirty = changed;
      ka0 ka = (ka0) composer;
      ka.a0(1988788958);
      // A slot left at zero by the caller is filled here with 4 or 2, depending on what ka.f
      // returns for ping.
      if ((changed & 6) == 0) {
         dirty = (ka.f(ping) ? 4 : 2) | changed;
      }

      if ((defaults & 2) != 0) {
         // A defaulted slot is set to 48, so it contains the bit 16 that the skip check below
         // expects.
         dirty |= 48;
      } else if ((changed & 48) == 0) {
         dirty |= ka.f(modifier) ? 32 : 16;
      }

      if ((defaults & 4) != 0) {
         dirty |= 384;
      } else if ((changed & 384) == 0) {
         dirty |= ka.c(height) ? 256 : 128;
      }

      if ((defaults & 8) != 0) {
         dirty |= 3072;
      } else if ((changed & 3072) == 0) {
         dirty |= ka.g(compact) ? 2048 : 1024;
      }

      // 1171 keeps bit 0 plus the low flag of each slot (2, 16, 128, 1024). The second argument is
      // false only when all four slots hold their 2-style value and bit 0 is clear.
      if (ka.R(dirty & 1, (dirty & 1171) != 1170)) {
         fv0 empty = cv0.a;
         if ((defaults & 2) != 0) {
            modifier = empty;
         }
         if ((defaults & 4) != 0) {
            height = 48.0F;
         }
         if ((defaults & 8) != 0) {
            compact = false;
         }

         Function1 t = TranslatorKt.rememberT("home", ka, 6);
         List<Integer> samples = PingHistory.INSTANCE.getSamples();
         // The latest recorded sample wins over the passed-in value
         Integer latest = (Integer) bk.d0(samples);
         // When bk.d0 gives null, the ping passed in is shown instead.
         if (latest == null) {
            latest = ping;
         }

         // With no samples the tint is always green. Otherwise it follows the thresholds in
         // qualityColour.
         long tint = samples.isEmpty() ? UnifyColors.INSTANCE.getGreen_0d7_KjU() : qualityColour(latest);
         fv0 sized = ny1.B(ny1.A(modifier, 1.0F), height);
         UnifyRadius radius = UnifyRadius.INSTANCE;
         fv0 clipped = bu0.j(sized, oe1.a(radius.getLg_D9Ej5fM()));
         UnifyColors colors = UnifyColors.INSTANCE;
         fv0 cardModifier = ControlsKt.cssBorder_Hht5A8o(si0.e(clipped, colors.getBgInset_0d7_KjU(), kf.l),
               colors.getBgSurface_0d7_KjU(), radius.getLg_D9Ej5fM());

         wk column = vk.a(kf.e, x2.s, ka, 0);
         int hash = Long.hashCode(ka.T);
         g51 locals = ka.l();
         fv0 materialized = ny1.J(ka, cardModifier);
         ka.c0();
         if (ka.S) {
            ka.k();
         } else {
            ka.m0();
         }

         gl setMeasurePolicy = x2.E;
         n10.N(ka, setMeasurePolicy, column);
         gl setLocals = x2.D;
         n10.N(ka, setLocals, locals);
         gl setHash = x2.F;
         n10.N(ka, setHash, Integer.valueOf(hash));
         n10.J(ka);
         gl setModifier = x2.C;
         n10.N(ka, setModifier, materialized);

         fv0 rowModifier = ny1.R(ny1.A(empty, 1.0F), 12.0F, 8.0F, 12.0F, 0.0F, 8);
         xe1 row = ve1.a(kf.g, x2.q, ka, 54);
         int rowHash = Long.hashCode(ka.T);
         g51 rowLocals = ka.l();
         fv0 rowMaterialized = ny1.J(ka, rowModifier);
         ka.c0();
         if (ka.S) {
            ka.k();
         } else {
            ka.m0();
         }

         n10.N(ka, setMeasurePolicy, row);
         n10.N(ka, setLocals, rowLocals);
         w40.q(rowHash, ka, setHash, ka);
         n10.N(ka, setModifier, rowMaterialized);
         // Locale.ROOT makes the uppercase form independent of the default locale.
         String label = ((String) t.invoke("ping")).toUpperCase(Locale.ROOT);
         iv1.b(label, null, colors.getLight_0d7_KjU(), l10.p(10), null, l10.o(0.4), null, null, l10.p(10), 0, false, 0, 0, null, ka, 100687872, 48, 259818);
         // A null value shows a Skeleton placeholder where the millisecond text would be. Each
         // branch opens its own group with a distinct key.
         if (latest == null) {
            ka.Z(1316191517);
            PrimitivesKt.Skeleton_rAjV9yQ(ny1.e0(ny1.B(empty, 10.0F), 40.0F), 0.0F, ka, 6, 2);
            ka.p(false);
         } else {
            ka.Z(1316288671);
            // The translated ping_ms text receives latest as n and is drawn in the quality tint
            // with tabular figures.
            iv1.b(TranslatorKt.t("servers", "ping_ms", new Pair[]{new Pair("n", latest)}, ka, 54), null, tint, l10.p(10), null, 0L, null, null, l10.p(10), 0, false, 0, 0, TypeKt.getTabular(), ka, 24576, 48, 129002);
            ka.p(false);
         }

         ka.p(true);
         fv0 plotPadding;
         // Compact mode keeps only a 4-unit top inset. The full card uses 12 horizontally and 8
         // vertically.
         if (compact) {
            plotPadding = ny1.R(empty, 0.0F, 4.0F, 0.0F, 0.0F, 13);
         } else {
            plotPadding = ny1.Q(empty, 12.0F, 8.0F, 12.0F, 8.0F);
         }

         fv0 plotModifier = ny1.A(empty, 1.0F).c(new em0(1.0F, true)).c(plotPadding);
         iu0 box = tf.c(x2.g, false);
         int boxHash = Long.hashCode(ka.T);
         g51 boxLocals = ka.l();
         fv0 boxMaterialized = ny1.J(ka, plotModifier);
         ka.c0();
         if (ka.S) {
            ka.k();
         } else {
            ka.m0();
         }

         n10.N(ka, setMeasurePolicy, box);
         n10.N(ka, setLocals, boxLocals);
         w40.q(boxHash, ka, setHash, ka);
         n10.N(ka, setModifier, boxMaterialized);
         // The plot receives the same samples list and tint as the header, so the line colour
         // matches the number.
         drawPlotOf(samples, tint, ka, 0);
         ka.p(true);
         ka.p(true);
      } else {
         ka.U();
      }

      // When ka.t returns null, no restart lambda is set.
      pa1 scope = ka.t();
      if (scope != null) {
         fv0 finalModifier = modifier;
         float finalHeight = height;
         boolean finalCompact = compact;
         // Restart lambda used on recomposition
         scope.d = (given0, given1) -> {
            // Re-invokes with the already resolved modifier, height and compact, and passes the
            // original defaults mask.
            PingCard_942rkJo(ping, finalModifier, finalHeight, finalCompact, (mn) given0, t30.Y(changed | 1), defaults);
            return Unit.INSTANCE;
         };
      }

   }

   /**
    * Stores a draw callback and gives it to ti0.c together with ny1.o. The callback is rebuilt
    * only when samples or colour are flagged as changed.
    */
   private static final void drawPlotOf(List<Integer> pingSamples, long color, mn snapshot, int changed) {
      ka0 ka = (ka0) snapshot;
      ka.a0(1981144266);
      int dirty;
      if ((changed & 6) == 0) {
         // Bit 8 of changed picks which check is used for the list: ka.f when the bit is clear,
         // ka.h when it is set.
         dirty = (((changed & 8) == 0 ? ka.f(pingSamples) : ka.h(pingSamples)) ? 4 : 2) | changed;
      } else {
         dirty = changed;
      }

      if ((changed & 48) == 0) {
         dirty |= ka.e(color) ? 32 : 16;
      }

      if (ka.R(dirty & 1, (dirty & 19) != 18)) {
         a50 fill = ny1.o;
         // The callback goes stale when the samples slot reads 4, or when bit 8 is set and ka.h is
         // true, or when the colour slot reads 32.
         boolean invalid = ((dirty & 14) == 4 || (dirty & 8) != 0 && ka.h(pingSamples)) | (dirty & 112) == 32;
         // Remembered draw callback, rebuilt when samples or colour change
         Object draw = ka.O();
         // A new lambda is also built when ka.O returns ln.a. It is then stored with ka.j0, so
         // later passes reuse it.
         if (invalid || draw == ln.a) {
            draw = (Function1) drawScope -> drawPingChart(pingSamples, color, (g00) drawScope);
            ka.j0(draw);
         }

         ti0.c(fill, (Function1) draw, ka, 6);
      } else {
         ka.U();
      }

      pa1 scope = ka.t();
      if (scope != null) {
         scope.d = (given0, given1) -> {
            drawPlotOf(pingSamples, color, (mn) given0, t30.Y(changed | 1));
            return Unit.INSTANCE;
         };
      }

   }

   /**
    * Maps value to a y inside the upper half. e20.k receives the ratio with bounds 0 and 1. For h
    * = 48, halfH is 24 and padY is 4; a factor of 0.5 gives 24 - 20 * 0.5 = 14, and a factor of 1
    * gives 4.
    */
   private static final float valueToY(int minV, int spanV, float halfH, float padY, int value) {
      return halfH - (halfH - padY) * e20.k((float)(value - minV) / spanV, 0.0F, 1.0F);
   }

   private static Unit drawPingChart(List<Integer> samples, long color, g00 drawScope) {
      // The size is unpacked from drawScope.c(): the high 32 bits become w and the low 32 bits
      // become h.
      float w = Float.intBitsToFloat((int)(drawScope.c() >> 32));
      float h = Float.intBitsToFloat((int)(drawScope.c() & 4294967295L));
      // If either dimension is zero or negative, nothing is drawn.
      if (!(w <= 0.0F) && !(h <= 0.0F)) {
         Integer lowest = (Integer) bk.f0(samples);
         int low = lowest != null ? lowest : 40;
         Integer highest = (Integer) bk.e0(samples);
         int high = highest != null ? highest : 40;

         int minV;
         if (samples.isEmpty()) {
            minV = 40;
         } else {
            minV = low;
         }

         int spanV;
         if (samples.isEmpty()) {
            spanV = 30;
         } else {
            // The span is at least 30 and otherwise 1.1 times the range. Low 60 and high 100 give
            // 44; low 60 and high 70 give 11, which is raised to 30.
            spanV = (int)Math.max(30.0F, (float)(high - low) * 1.1F);
         }

         float halfH = h / 2.0F;
         float padY = PADDING_TOP / CHART_H * h;
         // Dividing by 39 places the 40 points from x = 0 to x = w. For example, w = 390 gives
         // steps of 10, and the last point lands at 390.
         float stepX = w / 39.0F;
         Integer first = (Integer) bk.X(samples);
         // The baseline is the y of the value bk.X returns, or of minV when that value is null.
         float baseline = valueToY(minV, spanV, halfH, padY, first != null ? first : minV);
         ArrayList dest = new ArrayList<>(40);

         // Right-align the samples; missing leading points sit on the baseline
         for(int i = 0; i < 40; ++i) {
            // With 10 samples, i = 30 gives index 0 and i = 39 gives index 9. Every i below 30
            // falls to the baseline.
            int index = samples.size() - 1 - (39 - i);
            float y;
            if (index >= 0) {
               y = valueToY(minV, spanV, halfH, padY, samples.get(index));
            } else {
               y = baseline;
            }

            // Offset packs x into the high and y into the low 32 bits
            dest.add(new b01((long)Float.floatToRawIntBits(i * stepX) << 32 | Float.floatToRawIntBits(y) & 4294967295L));
         }

         Pair paths = ChartPathKt.buildSeriesPaths(drawScope, dest, h);
         f7 pen = (f7)paths.getFirst();
         f7 fill = (f7)paths.getSecond();
         // When buildSeriesPaths returns no pen path, neither path is drawn.
         if (pen != null) {
            if (fill != null) {
               // The fill is drawn first, so the line lies on top. Its gradient has stops at 0 and
               // 1, built from color with 0.22 and 0.0.
               g00.t(drawScope, fill, j71.r(new Pair[]{new Pair(0.0F, new jk(jk.b(0.22F, color))), new Pair(1.0F, new jk(jk.b(0.0F, color)))}), 0.0F, null, 60);
            }

            drawScope.U(pen, color, ChartPathKt.chartStroke(drawScope));
         }
      }

      return Unit.INSTANCE;
   }

   /**
    * Slots in changed are connectedAt (6), connected (48), latencyMs (384), now (3072) and
    * modifier (24576). Bit 16 of defaults marks modifier as not given.
    */
   public static final void StatusHero(long connectedAt, boolean connected, Integer latencyMs, long now, fv0 modifier, mn snapshot, int changed, int defaults) {
      int dirty = changed;
      ka0 ka = (ka0) snapshot;
      ka.a0(1430800930);
      if ((changed & 6) == 0) {
         dirty = (ka.e(connectedAt) ? 4 : 2) | changed;
      }

      if ((changed & 48) == 0) {
         dirty |= ka.g(connected) ? 32 : 16;
      }

      if ((changed & 384) == 0) {
         dirty |= ka.f(latencyMs) ? 256 : 128;
      }

      if ((changed & 3072) == 0) {
         dirty |= ka.e(now) ? 2048 : 1024;
      }

      if ((defaults & 16) != 0) {
         dirty |= 24576;
      } else if ((changed & 24576) == 0) {
         dirty |= ka.f(modifier) ? 16384 : 8192;
      }

      // 9363 adds bit 0 to the low flags of all five slots, which works like the check in
      // PingCard_942rkJo.
      if (ka.R(dirty & 1, (dirty & 9363) != 9362)) {
         fv0 empty = cv0.a;
         if ((defaults & 16) != 0) {
            modifier = empty;
         }

         Function1 t = TranslatorKt.rememberT("home", ka, 6);
         UnifyColors colors = UnifyColors.INSTANCE;
         // Both the text tint and the badge background switch between the green and red pairs
         // according to connected.
         long tint = connected ? colors.getGreen_0d7_KjU() : colors.getRed_0d7_KjU();
         long tintBg = connected ? colors.getGreenBg_0d7_KjU() : colors.getRedBg_0d7_KjU();
         wk column = vk.a(new bc(8.0F, new c((byte)3)), x2.s, ka, 6);
         int hash = Long.hashCode(ka.T);
         g51 locals = ka.l();
         fv0 materialized = ny1.J(ka, modifier);
         ka.c0();
         if (ka.S) {
            ka.k();
         } else {
            ka.m0();
         }

         gl setMeasurePolicy = x2.E;
         n10.N(ka, setMeasurePolicy, column);
         gl setLocals = x2.D;
         n10.N(ka, setLocals, locals);
         gl setHash = x2.F;
         n10.N(ka, setHash, Integer.valueOf(hash));
         n10.J(ka);
         gl setModifier = x2.C;
         n10.N(ka, setModifier, materialized);

         fv0 fullWidth = ny1.A(empty, 1.0F);
         UnifyRadius radius = UnifyRadius.INSTANCE;
         fv0 cardModifier = ny1.O(ControlsKt.cssBorder_Hht5A8o(si0.e(bu0.j(fullWidth, oe1.a(radius.getLg_D9Ej5fM())),
               colors.getBgInset_0d7_KjU(), kf.l), colors.getBgSurface_0d7_KjU(), radius.getLg_D9Ej5fM()), 12.0F,
               8.0F);
         xe centered = x2.t;
         wk innerColumn = vk.a(kf.e, centered, ka, 48);
         int innerHash = Long.hashCode(ka.T);
         g51 innerLocals = ka.l();
         fv0 innerMaterialized = ny1.J(ka, cardModifier);
         ka.c0();
         if (ka.S) {
            ka.k();
         } else {
            ka.m0();
         }

         n10.N(ka, setMeasurePolicy, innerColumn);
         n10.N(ka, setLocals, innerLocals);
         w40.q(innerHash, ka, setHash, ka);
         n10.N(ka, setModifier, innerMaterialized);

         fv0 badgeModifier = si0.e(ny1.W(empty, 28.0F), tintBg, oe1.a);
         iu0 box = tf.c(x2.k, false);
         int boxHash = Long.hashCode(ka.T);
         g51 boxLocals = ka.l();
         fv0 boxMaterialized = ny1.J(ka, badgeModifier);
         ka.c0();
         if (ka.S) {
            ka.k();
         } else {
            ka.m0();
         }

         n10.N(ka, setMeasurePolicy, box);
         n10.N(ka, setLocals, boxLocals);
         w40.q(boxHash, ka, setHash, ka);
         n10.N(ka, setModifier, boxMaterialized);
         UnifyIcons icons = UnifyIcons.INSTANCE;
         // The icon uses the same tint as the status text.
         ze0.a(connected ? icons.getShieldCheck() : icons.getShieldSlash(), null, ny1.W(empty, 16.0F), tint, ka, 432);
         ka.p(true);
         y20.b(ka, ny1.B(empty, 4.0F));
         iv1.b((String) t.invoke(connected ? "protected" : "not_protected"), null, tint, l10.p(14), u80.h, 0L, null, null, 0L, 0, false, 0, 0, null, ka, 1597440, 0, 262058);
         y20.b(ka, ny1.B(empty, 4.0F));
         // The elapsed time is recomputed from connectedAt and now on each pass. It shows 00:00:00
         // while connectedAt is zero or negative.
         iv1.b(formatElapsed(elapsedMillis(connectedAt, now)), null, colors.getWhite_0d7_KjU(), l10.p(14), null, 0L, null, null, 0L, 0, false, 0, 0, TypeKt.getTabular(), ka, 24576, 0, 131050);
         ka.p(true);
         // Shifting dirty right by 6 moves the latencyMs slot (128/256) into the ping slot (2/4).
         // 0xc00 fills the compact slot, so true is used without a check, and defaults 6 lets
         // modifier and height fall back to cv0.a and 48.
         PingCard_942rkJo(latencyMs, null, 0.0F, true, ka, 0xe & dirty >> 6 | 0xc00, 6);
         ka.p(true);
      } else {
         ka.U();
      }

      pa1 scope = ka.t();
      if (scope != null) {
         fv0 finalModifier = modifier;
         scope.d = (given0, given1) -> {
            StatusHero(connectedAt, connected, latencyMs, now, finalModifier, (mn) given0, t30.Y(changed | 1), defaults);
            return Unit.INSTANCE;
         };
      }

   }

   /**
    * A connectedAt of zero or below counts as not connected and gives 0. Otherwise the
    * whole-second value from bu0.D is multiplied by 1000 and kept at or above 0 by max, so the
    * result is a multiple of 1000.
    */
   public static final long elapsedMillis(long connectedAt, long now) {
      return connectedAt <= 0L ? 0L : Math.max(0L, bu0.D((double)((now - connectedAt) / 1000.0)) * 1000L);
   }

   public static final String formatElapsed(long ms) {
      // Capped at 99:59:59
      long totalSeconds = (long)Math.min(359999.0, Math.floor((double)ms / 1000.0));
      // 359999 seconds is 99:59:59. For example, 3723500 ms gives 3723 s, which is 1 h, 2 min and
      // 3 s, or 01:02:03.
      long hours = totalSeconds / (long)3600;
      long minutes = totalSeconds % (long)3600 / (long)60;
      long seconds = totalSeconds % (long)60;
      Object[] parts = new Object[]{hours, minutes, seconds};
      // Each field is padded to two digits. Hours cannot exceed 99 because of the cap.
      return java.lang.String.format("%02d:%02d:%02d", Arrays.copyOf(parts, 3));
   }

   /**
    * Null or non-positive values get the light colour. 1 to 99 ms gives green, 100 to 250 gives
    * yellow, and anything above 250 gives red. For example, 100 is yellow and 251 is red.
    */
   public static final long qualityColour(Integer ms) {
      long colour;
      if (ms != null && ms > 0) {
         if (ms < 100) {
            colour = UnifyColors.INSTANCE.getGreen_0d7_KjU();
         } else if (ms <= 250) {
            colour = UnifyColors.INSTANCE.getYellow_0d7_KjU();
         } else {
            colour = UnifyColors.INSTANCE.getRed_0d7_KjU();
         }
      } else {
         colour = UnifyColors.INSTANCE.getLight_0d7_KjU();
      }

      return colour;
   }
}
