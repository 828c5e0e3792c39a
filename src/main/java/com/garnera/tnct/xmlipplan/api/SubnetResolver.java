package com.garnera.tnct.xmlipplan.api;

import com.garnera.tnct.xmlipplan.api.exceptions.MissingConceptException;
import com.garnera.tnct.xmlipplan.api.generated.PatternVariable;
import com.garnera.tnct.xmlipplan.api.generated.PatternVariables;
import com.garnera.tnct.xmlipplan.api.generated.SystemConcept;
import com.garnera.tnct.xmlipplan.api.generated.Variable;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fills the patterns of a subnet or multicast group (such as
 * <code>10.{ZZ}.{SSS}.{HHH}</code>) with the concept values that it holds,
 * and reads concept values back from a filled text.
 */
class SubnetResolver {

    private final ConceptResolver conceptResolver;
    private final PatternVariables patternVariables;
    private final ConceptMap concepts;
    /**
     * The subnet's name, null for a multicast group; it prefixes the
     * pattern in a MissingConceptException.
     */
    private final String name;

    SubnetResolver(ConceptResolver conceptResolver,
            PatternVariables patternVariables,
            ConceptMap concepts,
            String name) {

        this.conceptResolver = conceptResolver;
        this.patternVariables = patternVariables;
        this.concepts = concepts;
        this.name = name;
    }

    String fillWithConceptValues(String text) {

        return this.fill(text, false, this.patternVariables);
    }

    /**
     * Fills the text with this subnet's pattern variables and then with
     * <code>morePatternVariables</code>.
     */
    String fillWithConceptValues(String text, PatternVariables morePatternVariables) {

        return this.fill(text, false, this.patternVariables, morePatternVariables);
    }

    /**
     * Fills an IP address pattern; with <code>network</code> the
     * <code>Host</code> concept counts as 0. The result must be four
     * dot-separated numbers 0..255 and is returned without leading zeros.
     */
    String resolveIpAddress(String pattern, boolean network) {

        return Tools.longToIp(Tools.ipToLong(this.fill(pattern, network, this.patternVariables)));
    }

    /**
     * Replaces each pattern variable's placeholder found in the text by the
     * decimal value of its base concept. Placeholders that the text does not
     * hold need no value.
     */
    private String fill(String text, boolean network, PatternVariables... lists) {

        String result = text;

        for (PatternVariables list: lists) {

            for (PatternVariable pv: list.getPatternVariable()) {

                if (!result.contains(pv.getPattern())) {

                    continue;
                }

                Concept concept = this.getConcept(pv);
                Integer value = (network && concept == Concept.Host) ? Integer.valueOf(0) : this.concepts.get(concept);

                if (value == null) {

                    throw new MissingConceptException(concept, this.name + ": " + text);
                }

                result = result.replace(pv.getPattern(), value.toString());
            }
        }

        return result;
    }

    /**
     * The system concept of a pattern variable's variable.
     */
    private SystemConcept getSystemConcept(PatternVariable pv) {

        Variable v = this.conceptResolver.getSystemVariable(pv.getVariableReference());

        return this.conceptResolver.getSystemConcept(v.getConceptReference());
    }

    /**
     * The concept whose value fills a pattern variable: its variable's
     * concept, or the base concept that one derives from.
     */
    private Concept getConcept(PatternVariable pv) {

        return Concept.parse(this.conceptResolver.getBasedSystemConcept(this.getSystemConcept(pv)).getConceptName());
    }

    /**
     * Returns the concept of this subnet's pattern variables that is
     * <code>sc</code> or derives from it through <code>baseConcept</code>;
     * <code>sc</code> when there is none.
     */
    SystemConcept getOriginalSystemConcept(SystemConcept sc) {

        for (PatternVariable pv: this.patternVariables.getPatternVariable()) {

            SystemConcept original = this.getSystemConcept(pv);

            for (SystemConcept c = original; ; c = this.conceptResolver.getSystemConcept(c.getBaseConcept())) {

                if (c == sc) {

                    return original;
                }

                if (c.getBaseConcept() == null) {

                    break;
                }
            }
        }

        return sc;
    }

    /**
     * The reverse of filling: the values, by base concept, that make the
     * pattern give the text. Each placeholder matches a run of digits and the
     * rest of the pattern matches literally, ignoring case. Returns null when
     * the pattern does not give the text or one concept would take two
     * values.
     */
    ConceptMap readConceptValues(String pattern, String text) {

        StringBuilder regex = new StringBuilder();
        List<Concept> groups = new ArrayList<Concept>();
        int literalStart = 0;
        int i = 0;

        while (i < pattern.length()) {

            PatternVariable found = null;

            for (PatternVariable pv: this.patternVariables.getPatternVariable()) {

                if (pattern.startsWith(pv.getPattern(), i)) {

                    found = pv;
                    break;
                }
            }

            if (found == null) {

                i++;
                continue;
            }

            regex.append(Pattern.quote(pattern.substring(literalStart, i))).append("(\\d{1,9})");
            groups.add(this.getConcept(found));
            i += found.getPattern().length();
            literalStart = i;
        }

        regex.append(Pattern.quote(pattern.substring(literalStart)));

        Matcher matcher = Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE).matcher(text);

        if (!matcher.matches()) {

            return null;
        }

        ConceptMap values = new ConceptMap();

        for (int g = 0; g < groups.size(); g++) {

            Integer value = Integer.valueOf(matcher.group(g + 1));
            Integer previous = values.put(groups.get(g), value);

            if (previous != null && !previous.equals(value)) {

                return null;
            }
        }

        return values;
    }
}
