package co.evterix.shoe.mvvm.shoedetail

// The second parameter is left at its default value.
suspend fun ShoeDetailRepository.addFollowShoeForTalk(shoeId: Int) =
    addFollowShoe(shoeId)
