package app.ui.base;

/**
 * 数据对像字基类
 */
public class BaseModel {

}
