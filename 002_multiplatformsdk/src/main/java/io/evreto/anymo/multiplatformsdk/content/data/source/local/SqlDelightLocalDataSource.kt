package io.evreto.anymo.multiplatformsdk.content.data.source.local

import io.evreto.anymo.multiplatformsdk.content.domain.model.Block

/**
 * Only Text blocks carry a style and colour; every other block yields null.
 */
private val Block.textStyle: String?
    get() {
        if (this is Block.Text) {
            return style?.value
        } else {
            return null;
        }
    }

private val Block.textColor: String?
    get() {
        if (this is Block.Text) {
            return color
        } else {
            return null;
        }
    }
