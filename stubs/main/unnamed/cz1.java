package unnamed;

import androidx.compose.material3.Typography;

/** Stand-in for material3's Typography: its fifteen styles and their fifteen emphasized forms. */
public final class cz1 {
    public final Typography real;

    public cz1(ew1 displayLarge, ew1 displayMedium, ew1 displaySmall, ew1 headlineLarge, ew1 headlineMedium,
               ew1 headlineSmall, ew1 titleLarge, ew1 titleMedium, ew1 titleSmall, ew1 bodyLarge, ew1 bodyMedium,
               ew1 bodySmall, ew1 labelLarge, ew1 labelMedium, ew1 labelSmall, ew1 displayLargeEmphasized,
               ew1 displayMediumEmphasized, ew1 displaySmallEmphasized, ew1 headlineLargeEmphasized,
               ew1 headlineMediumEmphasized, ew1 headlineSmallEmphasized, ew1 titleLargeEmphasized,
               ew1 titleMediumEmphasized, ew1 titleSmallEmphasized, ew1 bodyLargeEmphasized,
               ew1 bodyMediumEmphasized, ew1 bodySmallEmphasized, ew1 labelLargeEmphasized,
               ew1 labelMediumEmphasized, ew1 labelSmallEmphasized) {
        real = new Typography(displayLarge.real, displayMedium.real, displaySmall.real, headlineLarge.real,
                headlineMedium.real, headlineSmall.real, titleLarge.real, titleMedium.real, titleSmall.real,
                bodyLarge.real, bodyMedium.real, bodySmall.real, labelLarge.real, labelMedium.real, labelSmall.real,
                displayLargeEmphasized.real, displayMediumEmphasized.real, displaySmallEmphasized.real,
                headlineLargeEmphasized.real, headlineMediumEmphasized.real, headlineSmallEmphasized.real,
                titleLargeEmphasized.real, titleMediumEmphasized.real, titleSmallEmphasized.real,
                bodyLargeEmphasized.real, bodyMediumEmphasized.real, bodySmallEmphasized.real,
                labelLargeEmphasized.real, labelMediumEmphasized.real, labelSmallEmphasized.real);
    }
}
