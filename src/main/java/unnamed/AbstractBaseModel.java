/*
 * Empty abstract subclass of BaseModel that adds no fields or methods.
 */
package unnamed;

public abstract class AbstractBaseModel extends BaseModel {

}
