package core.data.model;

/**
 * One row of the quality list. QualityAdapter only holds these in its list.
 */
public class QualityModel {
}
