/*
 * Kinds of expression node that the expression rules build, from names to CASE.
 */
package evriro.gsqlparser;

public enum EExpressionType {
    simple_object_name_t, simple_constant_t, function_t, concatenate_t, arithmetic_t,
    unary_t, comparison_t, logical_t, parenthesis_t, subquery_t, exists_t, list_t, case_t
}
