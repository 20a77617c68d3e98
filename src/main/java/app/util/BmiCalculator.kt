/*
 * Places two markers on a four-segment scale, one for body-fat percent and one for BMI, and picks
 * a category title and an advice line, all returned in a TextLabel. evaluate first clamps the
 * inputs. It then derives the body-fat position from cut-offs that depend on gender and age band,
 * and the BMI position from fixed cut-offs. Both positions get the same dp shift and are clamped
 * to the screen width. For ages 18 and up the title is the body-fat category; under 18 the BMI
 * category replaces it. getAdvice turns the final title into the subtitle.
 */
package app.util

import android.content.Context
import marathon.model.TextLabel

object BmiCalculator {
    /**
     * @param fatPercentIn 体脂肪值
     * @param bmiIn bmi
     * @param gender 1:男性,其他:女性
     * @param age 年龄
     * @return TextLabel
     */
    fun evaluate(
        context: Context?,
        fatPercentIn: Double,
        bmiIn: Double,
        gender: Int,
        age: Int
    ): TextLabel? {
        //处理超出控制范围的数字
        var fatPercent = fatPercentIn
        var bmi = bmiIn
        // Fat percent is clamped to 5..45, so every band below gets a bounded value. BMI only gets
        // an upper cap of 100.
        if (fatPercentIn < 5) fatPercent = 5.0
        if (fatPercentIn > 45) fatPercent = 45.0
        if (bmi > 100) bmi = 100.0
        // The label is created before the try, so evaluate always returns this non-null object
        // even when a step below throws.
        val label = TextLabel()
        try {
            // Starts empty and is replaced by getAdvice later. In the male branch's unmatched-age
            // case it also supplies the empty title.
            var text = ""
            var fatPercentText = "超重"
            val space = ScreenUtils.dp2px(1f)
            // Width of one of four equal scale segments: screen width minus dp2px(73f), split four
            // ways. For example, a 1080px screen with dp2px(73f) = 280 gives (1080 − 280) / 4 =
            // 200.
            val fatMaxLength = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(
                73f
            )) / 4f
            // Body-fat marker position along the scale. It ends up in offsetX.
            var lineEndPointY: Double
            //获取脂肪值应该显示的坐标与文字
            if (gender == 1) {
                // Male age bands are 18–39, 40–59 and 60+. The lean/healthy/overweight cut-offs
                // are 11/22/27, 12/23/28 and 14/25/30.
                when {
                    age in 18..39 -> {
                        when {
                            // Each band maps onto its own segment. The offset is (fat − band
                            // start) × per-percent scale, plus fatMaxLength + space for every
                            // segment before it.
                            fatPercent < 11 -> {
                                val lable = (fatMaxLength / 10).toDouble()
                                lineEndPointY = fatPercent * lable
                                fatPercentText = "偏瘦"
                            }
                            fatPercent < 22 -> {
                                val lable = (fatMaxLength / 10).toDouble()
                                // With fatMaxLength = 200 and space = 3, fat 15 gives a scale of
                                // 200 / 10 = 20, so the position is (15 − 11) × 20 + 200 + 3 =
                                // 283.
                                lineEndPointY = (fatPercent - 11) * lable + fatMaxLength + space
                                fatPercentText = "健康"
                            }
                            fatPercent < 27 -> {
                                val lable = (fatMaxLength / 4).toDouble()
                                lineEndPointY = (fatPercent - 22) * lable + fatMaxLength + space + fatMaxLength + space
                                fatPercentText = "超重"
                            }
                            else -> {
                                // The top segment uses a much finer scale. With fat capped at 45,
                                // the range 27..45 spans 18 × 200 / 73 ≈ 49px of a 200px segment.
                                val lable = (fatMaxLength / 73).toDouble()
                                lineEndPointY = (fatPercent - 27) * lable + fatMaxLength + space + fatMaxLength + space + fatMaxLength + space
                                fatPercentText = "肥胖"
                            }
                        }
                    }
                    age in 40..59 -> {
                        when {
                            fatPercent < 12 -> {
                                val lable =
                                    (fatMaxLength / 11).toDouble()
                                lineEndPointY = fatPercent * lable
                                fatPercentText = "偏瘦"
                            }
                            fatPercent < 23 -> {
                                val lable = (fatMaxLength / 10).toDouble()
                                lineEndPointY = (fatPercent - 12) * lable + fatMaxLength + space
                                fatPercentText = "健康"
                            }
                            fatPercent < 28 -> {
                                val lable = (fatMaxLength / 4).toDouble()
                                lineEndPointY = (fatPercent - 23) * lable + fatMaxLength + space + fatMaxLength + space
                                fatPercentText = "超重"
                            }
                            else -> {
                                val lable = (fatMaxLength / 72).toDouble()
                                lineEndPointY = (fatPercent - 28) * lable + fatMaxLength + space + fatMaxLength + space + fatMaxLength + space
                                fatPercentText = "肥胖"
                            }
                        }
                    }
                    // Has no upper age bound, so any age of 60 or more lands here.
                    age >= 60 -> {
                        when {
                            fatPercent < 14 -> {
                                val lable = (fatMaxLength / 13).toDouble()
                                lineEndPointY = fatPercent * lable
                                fatPercentText = "偏瘦"
                            }
                            fatPercent < 25 -> {
                                val lable = (fatMaxLength / 10).toDouble()
                                lineEndPointY = (fatPercent - 14) * lable + fatMaxLength + space
                                fatPercentText = "健康"
                            }
                            fatPercent < 30 -> {
                                val lable = (fatMaxLength / 4).toDouble()
                                lineEndPointY = (fatPercent - 25) * lable + fatMaxLength + space + fatMaxLength + space
                                fatPercentText = "超重"
                            }
                            else -> {
                                val lable = (fatMaxLength / 70).toDouble()
                                lineEndPointY = (fatPercent - 30) * lable + fatMaxLength + space + fatMaxLength + space + fatMaxLength + space
                                fatPercentText = "肥胖"
                            }
                        }
                    }
                    else -> {
                        // Ages under 18, including zero or negative, land here. The title is empty
                        // and the position is 0, which the clamp later raises to the minimum. The
                        // BMI branch then sets the title.
                        fatPercentText = text
                        lineEndPointY = 0.0
                    }
                }
            } else {
                // Female cut-offs are 21/35/40, 22/36/41 and 23/37/42 for the same age bands. The
                // healthy range is 14 points wide and uses a scale of fatMaxLength / 13.
                when {
                    age in 18..39 -> {
                        when {
                            fatPercent < 21 -> {
                                val lable = (fatMaxLength / 20).toDouble()
                                lineEndPointY = fatPercent * lable
                                fatPercentText = "偏瘦"
                            }
                            fatPercent < 35 -> {
                                val lable = (fatMaxLength / 13).toDouble()
                                lineEndPointY = (fatPercent - 21) * lable + fatMaxLength + space
                                fatPercentText = "健康"
                            }
                            fatPercent < 40 -> {
                                val lable = (fatMaxLength / 4).toDouble()
                                lineEndPointY = (fatPercent - 35) * lable + fatMaxLength + space + fatMaxLength + space
                                fatPercentText = "超重"
                            }
                            else -> {
                                val lable = (fatMaxLength / 60).toDouble()
                                lineEndPointY = (fatPercent - 40) * lable + fatMaxLength + space + fatMaxLength + space + fatMaxLength + space
                                fatPercentText = "肥胖"
                            }
                        }
                    }
                    age in 40..59 -> {
                        when {
                            fatPercent < 22 -> {
                                val lable = (fatMaxLength / 21).toDouble()
                                lineEndPointY = fatPercent * lable
                                fatPercentText = "偏瘦"
                            }
                            fatPercent < 36 -> {
                                val lable = (fatMaxLength / 13).toDouble()
                                lineEndPointY = (fatPercent - 22) * lable + fatMaxLength + space
                                fatPercentText = "健康"
                            }
                            fatPercent < 41 -> {
                                val lable = (fatMaxLength / 4).toDouble()
                                lineEndPointY = (fatPercent - 36) * lable + fatMaxLength + space + fatMaxLength + space
                                fatPercentText = "超重"
                            }
                            else -> {
                                val lable = (fatMaxLength / 59).toDouble()
                                lineEndPointY = (fatPercent - 41) * lable + fatMaxLength + space + fatMaxLength + space + fatMaxLength + space
                                fatPercentText = "肥胖"
                            }
                        }
                    }
                    age >= 60 -> {
                        when {
                            fatPercent < 23 -> {
                                val lable = (fatMaxLength / 22).toDouble()
                                lineEndPointY = fatPercent * lable
                                fatPercentText = "偏瘦"
                            }
                            fatPercent < 37 -> {
                                val lable = (fatMaxLength / 13).toDouble()
                                lineEndPointY = (fatPercent - 23) * lable + fatMaxLength + space
                                fatPercentText = "健康"
                            }
                            fatPercent < 42 -> {
                                val lable = (fatMaxLength / 4).toDouble()
                                lineEndPointY = (fatPercent - 37) * lable + fatMaxLength + space + fatMaxLength + space
                                fatPercentText = "超重"
                            }
                            else -> {
                                val lable = (fatMaxLength / 58).toDouble()
                                lineEndPointY = (fatPercent - 42) * lable + fatMaxLength + space + fatMaxLength + space + fatMaxLength + space
                                fatPercentText = "肥胖"
                            }
                        }
                    }
                    else -> {
                        // Same result as the male unmatched-age case: empty title and zero
                        // position.
                        fatPercentText = ""
                        lineEndPointY = 0.0
                    }
                }
            }

            //获取BMI应该显示的坐标与文字
            var lineEndPointX2 = 0.0
            // The same segment width as a Double, so the BMI scale lines up with the body-fat
            // scale.
            val segmentLength = fatMaxLength.toDouble()

            // Only this under-18 block changes the title, replacing the empty body-fat title. For
            // adults the body-fat category stays as the title and BMI only moves the second
            // marker.
            if (age < 18) {
                if (bmi < 18.5) {
                    fatPercentText = "体重偏低"
                    // For example, with segmentLength = 200 and bmi = 16, the marker is at
                    // 200 / 18.4 * 16 ≈ 173.9px.
                    lineEndPointX2 = segmentLength / 18.4 * bmi
                } else if (bmi >= 18.5 && bmi < 24) {
                    // With segmentLength = 200 and space = 3, BMI 21 gives 200 / 5.4 × 2.5 + 203 ≈
                    // 295.6.
                    lineEndPointX2 = segmentLength / (23.9 - 18.5) * (bmi - 18.5) + segmentLength + space
                    fatPercentText = "体重正常"
                } else if (bmi >= 24 && bmi < 28) {
                    lineEndPointX2 = segmentLength / (27.9 - 24) * (bmi - 24) + segmentLength + space + segmentLength + space
                    fatPercentText = "体重偏高"
                } else {
                    // The top BMI segment uses fatMaxLength / 72 per BMI unit. With BMI capped at
                    // 100, the 72 units from 28 to 100 fill exactly one segment: 72 × 200 / 72 =
                    // 200.
                    lineEndPointX2 = (fatMaxLength / 72).toDouble() * (bmi - 28) + segmentLength + space + segmentLength + space + segmentLength + space
                    fatPercentText = "体重过高"
                }
            } else {
                // Adults get the same positions as the branch above, but the title is left as the
                // body-fat category.
                if (bmi < 18.5) {
                    lineEndPointX2 = segmentLength / 18.4 * bmi
                } else if (bmi >= 18.5 && bmi < 24) {
                    lineEndPointX2 = segmentLength / (23.9 - 18.5) * (bmi - 18.5) + segmentLength + space
                } else if (bmi >= 24 && bmi < 28) {
                    lineEndPointX2 = segmentLength / (27.9 - 24) * (bmi - 24) + segmentLength + space + segmentLength + space
                } else {
                    lineEndPointX2 = (fatMaxLength / 72).toDouble() * (bmi - 28) + segmentLength + space + segmentLength + space + segmentLength + space
                }
            }
            // The advice follows whichever title survived: the body-fat category for adults, the
            // BMI category under 18.
            text = getAdvice(fatPercentText)
            // Both markers are shifted by dp2px(35f) − dp2px(19f) before clamping.
            lineEndPointY += ScreenUtils.dp2px(35f).toDouble()
            lineEndPointY -= ScreenUtils.dp2px(19f).toDouble()
            lineEndPointX2 += ScreenUtils.dp2px(35f).toDouble()
            lineEndPointX2 -= ScreenUtils.dp2px(19f).toDouble()

            // Positions are clamped to [dp2px(18.5f), screen width − dp2px(18.5f)]. For example,
            // the zero body-fat position of an under-18 user becomes dp2px(18.5f).
            val min = ScreenUtils.dp2px(18.5f)
            val max = ScreenUtils.getScreenWidth(context) - min
            lineEndPointY = when {
                lineEndPointY < min -> min.toDouble()
                lineEndPointY > max -> max.toDouble()
                else -> lineEndPointY
            }
            lineEndPointX2 = when {
                lineEndPointX2 < min -> min.toDouble()
                lineEndPointX2 > max -> max.toDouble()
                else -> lineEndPointX2
            }

            // The body-fat position goes to offsetX and the BMI position to offsetY. These are the
            // only writes to the label, so after an exception it keeps TextLabel's initial values.
            label.title = fatPercentText
            label.subtitle = text
            label.offsetX = lineEndPointY.toFloat()
            label.offsetY = lineEndPointX2.toFloat()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return label
    }

    /**
     * Accepts both body-fat and BMI category strings. "体重偏高" and "超重" share one message, and any
     * other string, including "", yields "".
     */
    fun getAdvice(state: String): String {
        return when (state) {
            "健康" -> "你的身材很标准，加油加油，保持住！"
            "偏瘦" -> "太瘦也会影响健康，切勿一切已瘦为美！"
            "肥胖" -> "赶紧减肥啦，跟着小悦悦一起动起来吧！"
            "体重偏低" -> "需要适当增加体重啦，否则容易影响健康！"
            "体重偏高", "超重" -> "可能要稍微注意一下体重了哦！"
            "体重正常" -> "你的体重在正常范围内，保持住！"
            "体重过高" -> "体重过高易增加心脏负担，赶快运动起来吧！"
            else -> ""
        }
    }
}
