package co.evterix.topic.bean

/**
 * 投票选项
 */
data class VoteOption(val id: Int = -1,            //投票选项id
                      val topicId: Int = 0,        //话题id
                      val optionContent: String? = null, //选项内容
                      val buttonTitle: String? = null,   //按钮标题
                      val optionStand: Int = 0,    //正反对一
                      var number: Int = 0    //票数
)
