package crew.api.base;

/**
 * Comment： CrewRequestBase.
 **/

public abstract class CrewRequestBase extends BaseRequest2 {

}
