package app.crop2

import com.pelvivel.app.cylador.ui.segment.make.SegMakeActivity

suspend fun faceThenThing(pathList:ArrayList<String>,activity:SegMakeActivity){

    // Null segmentations are dropped, so target can be shorter than pathList and out of step with
    // it.
    val target = pathList.map {
        SegMakeActivity.compressImage(activity, it)
    }.filterNotNull()


    activity.faceThenThingLiveData = activity.viewModel.detectFaceThenThing(
        fileList = target,
        originList = activity.originPathList!!,
        localPathList = pathList,
        useAltDir = SegMakeActivity.shouldSave(activity)
    )

    // observeForever has no lifecycle owner; the observer stays until removed.
    activity.faceThenThingLiveData.observeForever(activity.listObserver)

}
