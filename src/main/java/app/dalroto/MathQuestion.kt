package app.dalroto

/**
 * 数学题实体类
 */
data class MathQuestion(
    val question: String,
    val answer: Int
)
