/*
 * Shows an Opener as a full-width white card that can be tapped, with an optional cropped remote
 * image, a title and an optional subtitle. Tapping it starts the opener's screen. OpenerBanner
 * turns the Opener's fields into NotificationBanner's slots. NotificationBanner lays out a
 * fixed-height row inside Banner, whose rounded Surface takes the click. TitleAndSubtitle stacks
 * the two texts.
 */
package io.evreto.anymo.androidsdk.ui.opener

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import io.evreto.anymo.androidsdk.screen.ScreenActivity
import io.evreto.anymo.androidsdk.ui.theme.AnymoTheme
import io.evreto.anymo.androidsdk.ui.theme.baseWhite
import io.evreto.anymo.androidsdk.ui.theme.gray100
import io.evreto.anymo.androidsdk.ui.theme.gray600
import io.evreto.anymo.androidsdk.ui.theme.gray900
import io.evreto.anymo.androidsdk.ui.widget.RemoteImage
import io.evreto.anymo.androidsdk.ui.widget.TextPlaceholder
import io.evreto.anymo.multiplatformsdk.content.domain.model.Opener

@Composable
fun OpenerBanner(opener: Opener) {
    // The context is read while composing because onClick is not composable and cannot read
    // LocalContext itself when it runs later.
    val context = LocalContext.current

    NotificationBanner(
        image = if (opener.imageUrl != null) {
            {
                RemoteImage(
                    url = opener.imageUrl!!,
                    contentScale = ContentScale.Crop
                )
            }
        } else null,
        title = opener.title,
        subtitle = opener.subtitle,
        onClick = {
            context.startActivity(
                ScreenActivity.buildIntent(
                    context = context,
                    screenId = opener.screenId
                )
            )
        }
    )
}

@Composable
private fun NotificationBanner(
    image: @Composable (() -> Unit)?,
    title: String,
    subtitle: String?,
    onClick: () -> Unit
) {
    Banner(onClick = onClick) {
        Row(
            modifier = Modifier
                .height(80.dp)
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            image?.let {
                // sizeIn only caps the size at 44dp, so smaller content keeps its own size. The
                // clip rounds the corners of whatever the slot draws.
                Box(
                    modifier = Modifier
                        .sizeIn(maxWidth = 44.dp, maxHeight = 44.dp)
                        .clip(RoundedCornerShape(8.dp)),
                    contentAlignment = Alignment.TopStart
                ) {
                    it()
                }
            }

            // Both strings are wrapped in plain AnnotatedStrings with no styling. A null subtitle
            // stays null, so no second line is drawn.
            TitleAndSubtitle(
                AnnotatedString(title),
                subtitle = subtitle?.let {
                    AnnotatedString(it)
                }
            )
        }
    }
}

@Composable
private fun TitleAndSubtitle(
    title: AnnotatedString,
    subtitle: AnnotatedString?
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            color = gray900,
            style = AnymoTheme.typography.bodySmallBold
        )

        // Only the subtitle is limited: it is cut after two lines with an ellipsis, while the
        // title has no line limit.
        if (subtitle != null) {
            Text(
                overflow = TextOverflow.Ellipsis,
                text = subtitle,
                color = gray600,
                maxLines = 2,
                style = AnymoTheme.typography.labelExtraSmall
            )
        }
    }
}

@Composable
private fun Banner(
    onClick: () -> Unit,
    content: @Composable () -> Unit
) {
    // This Surface overload takes onClick, so the whole rounded card is the touch target and not
    // just the text or image.
    Surface(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = baseWhite,
        content = content
    )
}

@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
fun BannerPreview() {
    // The long subtitle shows the two-line ellipsis, and the placeholder stands in for a remote
    // image in the 44dp slot.
    NotificationBanner(
        image = {
            TextPlaceholder(color = gray100, roundedShape = RectangleShape)
        },
        title = "Horizontal notification",
        subtitle = "Your work is going to fill a large part of your life, and the only way to be truly happy is to write this really long text.",
        onClick = {}
    )
}
