/*
 * Estimates how blurry a bitmap is: computeBlurScore scales the image to 200 pixels high and turns
 * it into a padded grayscale grid via toPaddedGrayscale. It then runs a 3x3 Laplacian over every
 * pixel and takes the mean and standard deviation of the responses. A fixed threshold tree maps
 * those two statistics to a score from 0.0 to 1.0. The border added by toPaddedGrayscale keeps
 * every 3x3 window in bounds, so the convolution loops need no edge checks.
 */
package com.ralnonex.tvcoresdk.internal

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.util.Pair
import java.util.ArrayList
import kotlin.math.pow
import kotlin.math.roundToInt

class BlurDetector internal constructor(context: Context) {
    private val kernelSize = 3

    private val laplacianKernel = arrayOf(intArrayOf(0, 1, 0), intArrayOf(1, -4, 1), intArrayOf(0, 1, 0))

    fun computeBlurScore(bitmap: Bitmap): Double {
        val lap: Pair<*, *>
        var bitmapImg = bitmap
        val height = bitmapImg.height
        // Both axes are scaled by the same ratio so the height becomes 200: a 1000-high, 800-wide
        // image gets 0.2 and becomes 200 high and 160 wide.
        val scaleRatio: Float = 200.0f / height.toFloat()
        val matrix = Matrix()
        matrix.setScale(scaleRatio, scaleRatio)
        // Passing false skips bilinear filtering, so pixels are sampled without smoothing during
        // the resize.
        bitmapImg = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
        val scaledHeight = bitmapImg.height
        val width = bitmapImg.width
        val pixels = IntArray(bitmapImg.width * bitmapImg.height)
        bitmapImg.getPixels(pixels, 0, width, 0, 0, width, scaledHeight)
        // The grid is two rows and two columns larger than the image, so the window starting at
        // grid row y, column x is centred on image pixel (y, x).
        val grayscaleImg = toPaddedGrayscale(pixels, width, scaledHeight)
        val res = ArrayList<Int>()
        val kernelBuffer = Array(3) {
            IntArray(
                3
            )
        }
        var sum = 0
        for (y in 0 until scaledHeight) {
            for (x in 0 until width) {
                for (i in 0 until kernelSize) {
                    for (j in 0 until kernelSize) {
                        kernelBuffer[i][j] = grayscaleImg[i + y][j + x]
                    }
                }
                var value = 0
                for (k in 0 until kernelSize) {
                    for (h in 0 until kernelSize) {
                        // The kernel adds the four direct neighbours and subtracts four times the
                        // centre: a uniform patch gives 0, while a centre of 120 with neighbours
                        // at 100 gives -80.
                        value += kernelBuffer[k][h] * laplacianKernel[k][h]
                    }
                }
                res.add(value)
                sum += value
            }
        }
        var mean = sum.toDouble() / res.size.toDouble()
        var localBlur = 0.0
        for (i in 0 until res.size) {
            localBlur += (res[i].toDouble() - mean).pow(2.0)
        }
        // This is the population variance, divided by the pixel count rather than the count minus
        // one.
        val variance = localBlur / res.size.toDouble()
        val stdDev = Math.sqrt(variance)
        lap = Pair(mean, stdDev)
        val blurStd = (lap.second as Number).toDouble()
        // A larger standard deviation means stronger edges. Above the last threshold the score is
        // 0.0, while the lowest band with a low mean returns 1.0, so higher scores go with weaker
        // edge response.
        if (blurStd <= 18.553622245788574) {
            if (blurStd <= 11.523502826690674) {
                if ((lap.first as Number).toDouble() <= -0.05309182405471802) {
                    return 1.0
                } else {
                    return 0.5
                }
            } else {
                if ((lap.first as Number).toDouble() < 0.2395537868142128) {
                    return 0.29069767441860467
                } else {
                    return 0.8333333333333334
                }
            }
        } else {
            if ((lap.second as Number).toDouble() <= 23.69584369659424) {
                if ((lap.second as Number).toDouble() <= 23.69584369659424) {
                    return 0.10606060606060606
                } else {
                    return 1.0
                }
            } else {
                if ((lap.second as Number).toDouble() <= 33.88881301879883) {
                    return 0.03896103896103896
                } else {
                    return 0.0
                }
            }
        }
    }

    fun toPaddedGrayscale(bitmap: IntArray, inputSizeWidth: Int, inputSizeHeight: Int): Array<IntArray> {
        val result = Array(inputSizeHeight + 2) { IntArray(inputSizeWidth + 2) }
        for (y in 0 until inputSizeHeight + 2) {
            for (x in 0 until inputSizeWidth + 2) {
                if (x == 0 || y == 0 || x == inputSizeWidth + 1 || y == inputSizeHeight + 1) {
                    result[y][x] = (1)
                } else {
                    val originalY = y - 1
                    val originalX = x - 1
                    val pixelVal = bitmap[originalY * inputSizeWidth + originalX]
                    // These are the standard luma weights for red, green and blue; a pure red
                    // pixel gives 0.299 × 255 ≈ 76.
                    val grayVal = ((0.299 * Color.red(pixelVal)) + (0.587 * Color.green(pixelVal)) + (0.114 * Color.blue(pixelVal))).roundToInt()
                    result[y][x] = grayVal
                }
            }
        }
        // top and bottom
        System.arraycopy(result[2], 0, result[0], 0, result[2].size)
        // Row 0 has just received image row 1; this bottom border row copies the last image row
        // itself.
        System.arraycopy(result[inputSizeHeight], 0, result[inputSizeHeight + 1], 0, result[inputSizeHeight + 1].size)

        // vertical
        for (y in 0 until inputSizeHeight + 1) {
            // The left border takes image column 1 and the right border takes image column
            // width-2, mirroring across the outermost columns.
            result[y][0] = result[y][2]
            result[y][inputSizeWidth + 1] = result[y][inputSizeWidth - 1]
        }
        return result
    }
}
