// Stand-in for ResourceFont: a font resource with its weight and variation settings (style and
// loading strategy, which R8 dropped, keep the library defaults).
package unnamed

import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.font.Font

@OptIn(ExperimentalTextApi::class)
class zc1(resId: Int, weight: u80, variationSettings: t80) :
    o70(Font(resId, weight.real, variationSettings = variationSettings.real))
